package ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow

import ru.obmetra.idabonent.domain.model.support.MessageChatModel

/**
 * Changes to state
 */
sealed class ChatChange {

    /**
     * Awaiting fetch messages
     */
    object AwaitingMessagesChange : ChatChange()

    /**
     * Empty messages
     */
    object EmptyMessagesChange : ChatChange()

    /**
     * Empty earlier messages
     */
    object EmptyEarlierMessagesChange : ChatChange()

    /**
     * Success fetch messages
     * @param model messages
     */
    class SuccessMessagesChange(
        val model: List<MessageChatModel>
    ) : ChatChange()

    /**
     * Success fetch earlier messages
     * @param model messages
     */
    class SuccessEarlierMessagesChange(val model: List<MessageChatModel>) : ChatChange()

    /**
     * Error fetch messages
     * @param message error message
     */
    class ErrorMessagesChange(
        val message: String
    ) : ChatChange()

    /**
     * Awaiting send message
     */
    object AwaitingCreateMessageChange : ChatChange()

    /**
     * Stub send message
     */
    object StubCreateMessageChange : ChatChange()

    /**
     * Error send message
     * @param message error message
     */
    class ErrorCreateMessageChange(
        val message: String
    ) : ChatChange()

    /**
     * Success get message
     * @param model message
     */
    class SuccessGetMessageChange(
        val model: MessageChatModel
    ) : ChatChange()

    /**
     * Awaiting notify read message
     */
    object AwaitingNotifyReadMessageChange : ChatChange()

    /**
     * Success notify read message
     */
    object SuccessNotifyReadMessageChange : ChatChange()

    /**
     * Error notify read message
     * @param message error message
     */
    class ErrorNotifyReadMessageChange(
        val message: String
    ) : ChatChange()

    /**
     * Awaiting loading check account
     */
    object AwaitingFetchAccountCheckChange : ChatChange()

    /**
     * Account not require confirm
     */
    object NotRequiredConfirmAccountChange : ChatChange()

    /**
     * Account require confirm
     * @param message error message
     */
    class RequiredConfirmAccountChange(
        val message: String
    ) : ChatChange()
}
