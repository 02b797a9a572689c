/*
 * Turns the generic filter adapter into an operator list by giving it a delegate that knows the
 * currently selected operator id.
 */
package ru.obmetra.idabonent.presentation.feature.operator.adapter

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

class OperatorAdapter(
    idOperator: Int
) : BaseFilterAdapter<SelectOperatorModel, ItemBaseFilterViewBinding, OperatorFilterDelegate>(
    OperatorFilterDelegate(idOperator = idOperator)
)
