/*
 * Pairs an identifier type and its text value with operator options.
 */
package ru.obmetra.idabonent.domain.model.common

import ru.obmetra.idabonent.domain.model.operator.OperatorModel

class DocumentTextModel(
    val idType: IdentifiersTypeModel,
    val value: String,
    val options: List<OperatorModel.OptionModel>
)
