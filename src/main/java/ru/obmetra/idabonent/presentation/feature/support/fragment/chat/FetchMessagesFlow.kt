/*
 * Wraps flows for the message-fetch path: one keeps only fetch-messages actions from the chat
 * action stream, and the other maps raw fetch results into chat changes through
 * FetchMessagesResultCollector and the view model.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal class FetchMessagesFlow(private val flow: Flow<ChatAction>) : Flow<ChatAction.FetchMessagesChatAction> {

    override suspend fun collect(collector: FlowCollector<ChatAction.FetchMessagesChatAction>) =
        flow.collect(FetchMessagesCollector<ChatAction.FetchMessagesChatAction>(collector))
}

class FetchMessagesResultFlow(
    private val upstream: Flow<Any?>,
    private val model: ChatViewModel
) : Flow<ChatChange> {

    /**
     * Each collect runs the upstream again, and every upstream value yields one chat change.
     */
    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        upstream.collect(FetchMessagesResultCollector(collector, model))
    }
}
