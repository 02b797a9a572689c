package ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.support.param.CreateMessageChatParam
import ru.obmetra.idabonent.domain.usecase.support.param.GetMessageChatParam

/**
 * Actions to change [SupportViewState]
 */
sealed class ChatAction : DtkBaseAction {
    /**
     * Fetch chat messages
     */
    object FetchMessagesChatAction : ChatAction()

    /**
     * Fetch earlier messages action
     */
    data class FetchEarlierMessagesAction(val param: Int) : ChatAction()

    /**
     * Send message to chat
     */
    data class SendMessageChatAction(val param: CreateMessageChatParam) : ChatAction()

    /**
     * Get message
     */
    data class GetMessageChatAction(val param: GetMessageChatParam) : ChatAction()

    /**
     * Check confirmed account
     */
    object FetchAccountCheckAction : ChatAction()

    /**
     * Send notify read message
     */
    object SendNotifyReadMessageAction : ChatAction()
}
