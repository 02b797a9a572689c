/*
 * Turns a send-message action into a call that creates a message on the shared chat view model,
 * returning its result.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class CreateMessageHandler(private val model: ChatViewModel) : suspend (ChatAction.SendMessageChatAction) -> Any? {

    override suspend fun invoke(action: ChatAction.SendMessageChatAction) = model.createMessage(action.param)
}
