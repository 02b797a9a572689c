package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class FetchMessagesCollector(
    private val collector: FlowCollector<ChatChange>,
    private val model: ChatViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<MessageChatModel>
        // The list is reversed before checkActualMessagesResult sees it.
        collector.emit(model.checkActualMessagesResult(list.reversed()))
    }
}
