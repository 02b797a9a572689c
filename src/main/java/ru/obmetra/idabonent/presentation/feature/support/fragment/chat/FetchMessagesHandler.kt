/*
 * Handles fetch-messages actions by calling the chat view model's fetch, which takes no arguments,
 * and returning its result; the action's contents are ignored.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class FetchMessagesHandler(private val model: ChatViewModel) : suspend (ChatAction.FetchMessagesChatAction) -> Any? {

    override suspend fun invoke(action: ChatAction.FetchMessagesChatAction) = model.fetchMessages()
}
