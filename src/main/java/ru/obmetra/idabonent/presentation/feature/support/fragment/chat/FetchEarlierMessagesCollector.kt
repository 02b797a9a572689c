/*
 * Narrows a stream of chat actions to requests for earlier messages, forwarding matches to a
 * wrapped downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

// Passes on only FetchEarlierMessagesAction values, drops the rest.
internal class FetchEarlierMessagesCollector<in T>(val collector: FlowCollector<ChatAction.FetchEarlierMessagesAction>) : FlowCollector<ChatAction> {

    override suspend fun emit(value: ChatAction) {
        // Emission suspends until the wrapped collector finishes, so the upstream waits on it.
        if (value is ChatAction.FetchEarlierMessagesAction) collector.emit(value)
    }
}
