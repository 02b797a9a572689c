/*
 * Handles account-check actions by calling the chat view model's fetch and returning its result;
 * the action's contents are ignored.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class FetchAccountCheckHandler(private val model: ChatViewModel) : suspend (ChatAction.FetchAccountCheckAction) -> Any? {

    override suspend fun invoke(action: ChatAction.FetchAccountCheckAction) = model.fetchAccountCheck()
}
