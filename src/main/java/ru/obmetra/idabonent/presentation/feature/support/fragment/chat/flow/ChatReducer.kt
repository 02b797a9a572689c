/*
 * Turns one chat change into the next SupportViewState, acting as a plain (state, change) -> state
 * function that keeps no state of its own. Each branch hands the work to a matching method on
 * SupportViewState, so how each field changes is decided there, not here.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow

/**
 * Reducing of chat changes
 */
class ChatReducer : ((SupportViewState, ChatChange) -> SupportViewState) {

    /**
     * The when is an expression over the sealed ChatChange with no else branch, so adding a new
     * change subclass stops compilation until a branch is added here. Changes that carry data pass
     * their model or message through, while object changes call methods with no arguments.
     */
    override fun invoke(state: SupportViewState, change: ChatChange): SupportViewState =
        when (change) {
            is ChatChange.AwaitingMessagesChange -> state.awaitingMessages()
            is ChatChange.SuccessMessagesChange -> state.successMessages(model = change.model)
            is ChatChange.SuccessEarlierMessagesChange -> state.successEarlierMessages(model = change.model)
            is ChatChange.EmptyMessagesChange -> state.emptyMessages()
            is ChatChange.EmptyEarlierMessagesChange -> state.emptyEarlierMessages()
            is ChatChange.ErrorMessagesChange -> state.errorMessages(message = change.message)
            is ChatChange.AwaitingCreateMessageChange -> state.awaitingCreateMessage()
            is ChatChange.StubCreateMessageChange -> state.stubCreateMessage()
            is ChatChange.ErrorCreateMessageChange -> state.errorCreateMessage(message = change.message)
            is ChatChange.SuccessGetMessageChange -> state.successGetMessage(model = change.model)
            is ChatChange.AwaitingNotifyReadMessageChange -> state.awaitingNotifyReadMessage()
            is ChatChange.SuccessNotifyReadMessageChange -> state.successNotifyReadMessage()
            is ChatChange.ErrorNotifyReadMessageChange -> state.errorNotifyReadMessage(message = change.message)
            is ChatChange.AwaitingFetchAccountCheckChange -> state.awaitingFetchAccountCheckState()
            is ChatChange.NotRequiredConfirmAccountChange -> state.notRequiredConfirmAccountState()
            is ChatChange.RequiredConfirmAccountChange -> state.requiredConfirmAccountState(message = change.message)
        }
}
