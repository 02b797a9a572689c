/*
 * Carries an activation model plus an optional flag and option list.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

/**
 * Plain class with identity equality; only model is required, the flag defaults to true and
 * options to null.
 */
class FakeUserSignatureParam(
        val model: ActivationModel,
        val additionalCondition : Boolean = true,
        val option: List<OperatorModel.OptionModel>? = null
)
