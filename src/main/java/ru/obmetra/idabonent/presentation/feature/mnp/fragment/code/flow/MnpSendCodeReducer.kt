package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

/**
 * Being a function type, an instance is called as reducer(state, change).
 */
class MnpSendCodeReducer : (MnpSendCodeViewState, MnpSendCodeChange) -> MnpSendCodeViewState {

    /**
     * The when is exhaustive over the sealed class, so a new MnpSendCodeChange subtype won't
     * compile until it gets a branch here.
     */
    override operator fun invoke(
        state: MnpSendCodeViewState,
        change: MnpSendCodeChange
    ): MnpSendCodeViewState = when (change) {
        is MnpSendCodeChange.EmptyPhoneConfirmChange -> emptyPhoneInConfirmCode(state)
        is MnpSendCodeChange.EmptyCodeConfirmChange -> emptyCodeInConfirmCode(state)
        is MnpSendCodeChange.AwaitConfirmCodeChange -> awaitConfirmCode(state)
        is MnpSendCodeChange.ConfirmCodeSuccessChange -> successConfirmCode(state, change.model)
        is MnpSendCodeChange.ConfirmCodeErrorChange -> errorConfirmCode(state, change.message)

        is MnpSendCodeChange.EmptyPhoneRequestChange -> emptyPhoneInRequestCode(state)
        is MnpSendCodeChange.AwaitRequestCodeChange -> awaitRequestCode(state)
        is MnpSendCodeChange.ConfirmRequestCodeSuccessChange -> successRequestCode(state)
        is MnpSendCodeChange.ConfirmRequestCodeErrorChange -> errorRequestCode(state, change.message)
    }
}
