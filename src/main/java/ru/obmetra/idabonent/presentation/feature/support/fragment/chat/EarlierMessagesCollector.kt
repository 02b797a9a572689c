/*
 * Reverses each message list from a source flow, lets
 * ChatViewModel.checkActualEarlierMessagesResult turn it into a ChatChange, and emits that change
 * downstream.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class EarlierMessagesCollector<T>(
    private val downstream: FlowCollector<ChatChange>,
    private val viewModel: ChatViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val list = (value as List<MessageChatModel>).reversed()
        val event = viewModel.checkActualEarlierMessagesResult(list)
        downstream.emit(event)
    }
}
