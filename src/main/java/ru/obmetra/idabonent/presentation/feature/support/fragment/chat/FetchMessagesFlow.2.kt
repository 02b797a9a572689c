package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

/**
 * Maps each upstream value to one ChatChange; every collect subscribes to upstream again.
 */
class FetchMessagesFlow(
    private val upstream: Flow<Any?>,
    private val model: ChatViewModel
) : Flow<ChatChange> {

    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        upstream.collect(FetchMessagesCollector(collector, model))
    }
}
