/*
 * Narrows a stream of chat actions to account-check requests for a downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

// Passes on only FetchAccountCheckAction values, drops the rest.
internal class FetchAccountCheckCollector<in T>(val collector: FlowCollector<ChatAction.FetchAccountCheckAction>) : FlowCollector<ChatAction> {

    override suspend fun emit(value: ChatAction) {
        // Emission suspends until the wrapped collector finishes, so the upstream waits on it.
        if (value is ChatAction.FetchAccountCheckAction) collector.emit(value)
    }
}
