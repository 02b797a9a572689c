/*
 * Turns each history change into a new immutable view state by calling the matching copy method on
 * the current state.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment.flow

class HistoryReducer : (HistoryViewState, HistoryChange) -> HistoryViewState {
    override fun invoke(state: HistoryViewState, change: HistoryChange): HistoryViewState {
        // This when is an expression over a sealed class with no else branch, so a new change
        // subtype will not compile until it is handled here.
        return when (change) {
            is HistoryChange.LoadingHistoryChange -> state.loadingHistoryState()
            is HistoryChange.SuccessHistoryChange -> state.successHistoryState(change.model)
            is HistoryChange.ErrorHistoryChange -> state.errorHistoryState(change.message)
        }
    }
}
