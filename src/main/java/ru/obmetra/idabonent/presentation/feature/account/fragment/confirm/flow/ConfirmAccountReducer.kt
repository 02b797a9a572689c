/*
 * Folds each change into the previous view state by calling the matching copy method on
 * ConfirmAccountViewState, so the transition rules themselves live in the state class.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow

class ConfirmAccountReducer: (ConfirmAccountViewState, ConfirmAccountChange) -> ConfirmAccountViewState {
    /**
     * The when has no else branch, so adding a ConfirmAccountChange subtype breaks compilation
     * until it is handled here.
     */
    override fun invoke(
            state: ConfirmAccountViewState,
            change: ConfirmAccountChange
    ): ConfirmAccountViewState = when(change) {
        is ConfirmAccountChange.LoadingConfirmChange -> {
            state.loadingConfirmState()
        }
        is ConfirmAccountChange.SuccessConfirmChange -> {
            state.successConfirmState()
        }
        is ConfirmAccountChange.LoadingRequestCodeChange -> {
            state.loadingRequestCodeState()
        }
        is ConfirmAccountChange.SuccessRequestCodeChange -> {
            state.successRequestCodeState()
        }
        is ConfirmAccountChange.ErrorChange -> {
            state.errorState(change.message)
        }
    }
}
