/*
 * Maps each change to the matching transition on the view state and returns the new state that
 * transition produces.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow

class PromocodeReducer: (PromocodeViewState, PromocodeChange) -> PromocodeViewState {

    /**
     * The when is exhaustive over the sealed change type, so adding a change breaks compilation
     * until it is handled here.
     */
    override fun invoke(state: PromocodeViewState, change: PromocodeChange): PromocodeViewState = when (change) {
        is PromocodeChange.EmptyCodeChange -> state.emptyCodeState()
        is PromocodeChange.LoadingConfirmChange -> state.loadingConfirmState()
        is PromocodeChange.SuccessConfirmChange -> state.successConfirmState()
        is PromocodeChange.ErrorChange -> state.errorPromocodeState(message = change.message)
    }
}
