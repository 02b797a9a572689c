/*
 * Folds each OperatorListChange into the next OperatorListViewState, handing the field updates to
 * the state's own transition methods so the reducer keeps no state of its own.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment.flow

class OperatorListReducer : (OperatorListViewState, OperatorListChange) -> OperatorListViewState {

    override fun invoke(state: OperatorListViewState, change: OperatorListChange): OperatorListViewState {
        // Because this when is returned over a sealed class, it must cover every subtype: a new
        // OperatorListChange will not compile until it gets a branch here.
        return when (change) {
            is OperatorListChange.SuccessChange -> {
                state.successListState(change.model)
            }
            is OperatorListChange.ErrorChange -> {
                state.errorListState(change.message)
            }
            is OperatorListChange.EmptyChange -> {
                state.emptyListState()
            }
            is OperatorListChange.LoadingChange -> {
                state.loadingListState()
            }
        }
    }
}
