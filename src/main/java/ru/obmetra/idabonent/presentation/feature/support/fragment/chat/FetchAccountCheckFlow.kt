/*
 * Views a chat action flow as a flow of account-check actions alone, filtering through
 * FetchAccountCheckCollector.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class FetchAccountCheckFlow(private val flow: Flow<ChatAction>) : Flow<ChatAction.FetchAccountCheckAction> {

    /**
     * Each collect call collects the upstream again, wrapping the given collector.
     */
    override suspend fun collect(collector: FlowCollector<ChatAction.FetchAccountCheckAction>) =
        flow.collect(FetchAccountCheckCollector<ChatAction.FetchAccountCheckAction>(collector))
}
