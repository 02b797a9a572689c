/*
 * Turns each state change into a new view state by calling the matching method of the current
 * state, passing on the model or error message when the change carries one.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

class MnpSendCodeReducer : (MnpSendCodeViewState, MnpSendCodeChange) -> MnpSendCodeViewState {

    /**
     * The when is an expression over a sealed class, so adding a change without a branch here
     * fails to compile.
     */
    override operator fun invoke(
        state: MnpSendCodeViewState,
        change: MnpSendCodeChange
    ): MnpSendCodeViewState = when (change) {
        is MnpSendCodeChange.EmptyPhoneConfirmChange -> state.emptyPhoneInConfirmCode()
        is MnpSendCodeChange.EmptyCodeConfirmChange -> state.emptyCodeInConfirmCode()
        is MnpSendCodeChange.AwaitConfirmCodeChange -> state.awaitConfirmCode()
        is MnpSendCodeChange.ConfirmCodeSuccessChange -> state.successConfirmCode(change.model)
        is MnpSendCodeChange.ConfirmCodeErrorChange -> state.errorConfirmCode(change.message)

        is MnpSendCodeChange.EmptyPhoneRequestChange -> state.emptyPhoneInRequestCode()
        is MnpSendCodeChange.AwaitRequestCodeChange -> state.awaitRequestCode()
        is MnpSendCodeChange.ConfirmRequestCodeSuccessChange -> state.successRequestCode()
        is MnpSendCodeChange.ConfirmRequestCodeErrorChange -> state.errorRequestCode(change.message)
    }
}
