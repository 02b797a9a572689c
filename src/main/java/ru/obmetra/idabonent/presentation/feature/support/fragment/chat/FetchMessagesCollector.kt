/*
 * Holds two collectors for message fetching: one narrows chat actions to fetch-messages requests,
 * and the other maps a fetch result to a chat change.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

// Passes on only FetchMessagesChatAction values, drops the rest.
internal class FetchMessagesCollector<in T>(val collector: FlowCollector<ChatAction.FetchMessagesChatAction>) : FlowCollector<ChatAction> {

    override suspend fun emit(value: ChatAction) {
        if (value is ChatAction.FetchMessagesChatAction) collector.emit(value)
    }
}

class FetchMessagesResultCollector(
    private val collector: FlowCollector<ChatChange>,
    private val model: ChatViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only the List type is checked at runtime, so a non-list or null value throws here.
        @Suppress("UNCHECKED_CAST")
        val list = value as List<MessageChatModel>
        // The list is reversed before the check, so [a, b, c] reaches the model as [c, b, a].
        collector.emit(model.checkActualMessagesResult(list.reversed()))
    }
}
