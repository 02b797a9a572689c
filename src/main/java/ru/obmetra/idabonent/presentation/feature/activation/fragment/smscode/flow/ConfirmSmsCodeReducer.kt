/*
 * Turns the current view state and one change into the next state by handing each change type to
 * its matching copy method on ConfirmSmsCodeViewState, so the reducer itself keeps no state.
 * Because it implements the plain function type, it can be passed wherever a (state, change) ->
 * state function is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow

class ConfirmSmsCodeReducer : (ConfirmSmsCodeViewState, ConfirmSmsCodeChange) -> ConfirmSmsCodeViewState {
    /**
     * The when is an expression over a sealed class, so a new ConfirmSmsCodeChange subtype without
     * a branch here fails to compile.
     */
    override fun invoke(
        state: ConfirmSmsCodeViewState,
        change: ConfirmSmsCodeChange
    ): ConfirmSmsCodeViewState = when(change) {
        is ConfirmSmsCodeChange.LoadingSmsCodeChange -> state.loadingSmsCodeState()

        is ConfirmSmsCodeChange.EmptySmsCodeChange -> state.emptySmsCodeState()

        is ConfirmSmsCodeChange.GetPhoneChange -> state.getPhoneState(change.phone)

        is ConfirmSmsCodeChange.SuccessSmsCodeChange -> state.successSmsCodeState()

        is ConfirmSmsCodeChange.LoadingRequestCodeChange -> state.loadingRequestCodeState()

        is ConfirmSmsCodeChange.SuccessRequestCodeChange -> state.successRequestCodeState()

        is ConfirmSmsCodeChange.ErrorChange -> state.errorState(change.message)
    }
}
