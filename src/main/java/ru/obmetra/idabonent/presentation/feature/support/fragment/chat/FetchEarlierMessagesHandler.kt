/*
 * Handles an earlier-messages action by passing its param to the chat view model's fetch and
 * returning whatever that yields.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class FetchEarlierMessagesHandler(private val model: ChatViewModel) : suspend (ChatAction.FetchEarlierMessagesAction) -> Any? {

    override suspend fun invoke(action: ChatAction.FetchEarlierMessagesAction) = model.fetchEarlierMessages(action.param)
}
