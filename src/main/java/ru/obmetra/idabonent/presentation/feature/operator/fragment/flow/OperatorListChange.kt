/*
 * Lists the load outcomes that OperatorListReducer turns into view state, each subtype mapping to
 * one OperatorListViewState transition.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment.flow

import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel

sealed class OperatorListChange {
    data class SuccessChange(
        val model: List<SelectOperatorModel>
    ) : OperatorListChange()

    data class ErrorChange(
        val message: String
    ) : OperatorListChange()

    /**
     * Kept as singleton objects because these outcomes carry no data.
     */
    object EmptyChange: OperatorListChange()

    object LoadingChange: OperatorListChange()
}
