/*
 * Exposes a flow of untyped lists as a ChatChange flow. Each collect call subscribes to the source
 * again through a new EarlierMessagesCollector, which does the cast and the mapping.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class EarlierMessagesFlow(
    private val source: Flow<List<*>>,
    private val viewModel: ChatViewModel
) : Flow<ChatChange> {
    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        source.collect(EarlierMessagesCollector(downstream = collector, viewModel = viewModel))
    }
}
