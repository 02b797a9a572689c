/*
 * Pairs a non-null option list with an activation model.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

/**
 * Equality compares both fields through their own equals.
 */
data class DataFromComplianceParam(
        val options: List<OperatorModel.OptionModel>,
        val model: ActivationModel
)
