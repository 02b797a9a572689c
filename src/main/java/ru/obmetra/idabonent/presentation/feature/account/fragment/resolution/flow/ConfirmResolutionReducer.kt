/*
 * Maps each change onto the current view state by calling the matching state method, which yields
 * a new state. The when covers the sealed change class exhaustively, so adding a change subtype
 * requires a new branch here.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow

class ConfirmResolutionReducer : (ConfirmResolutionViewState, ConfirmResolutionChange) -> ConfirmResolutionViewState {

    override fun invoke(
        state: ConfirmResolutionViewState,
        change: ConfirmResolutionChange
    ): ConfirmResolutionViewState =
        when (change) {
            is ConfirmResolutionChange.LoadingChange -> state.loadingState()
            is ConfirmResolutionChange.NotConfirmChange -> state.notConfirmState()
            is ConfirmResolutionChange.ConfirmChange -> state.confirmState(model = change.model)
            is ConfirmResolutionChange.ErrorChange -> state.errorState(message = change.message)
        }

}
