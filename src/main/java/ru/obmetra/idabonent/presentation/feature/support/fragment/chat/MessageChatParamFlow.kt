/*
 * Turns a flow of untyped values into a flow of GetMessageChatParam by collecting the upstream
 * through MessageChatParamCollector.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.support.param.GetMessageChatParam

class MessageChatParamFlow(
    private val upstream: Flow<Any?>
) : Flow<GetMessageChatParam> {

    override suspend fun collect(collector: FlowCollector<GetMessageChatParam>) {
        // Each collect call starts its own collection of upstream.
        upstream.collect(MessageChatParamCollector(collector))
    }
}
