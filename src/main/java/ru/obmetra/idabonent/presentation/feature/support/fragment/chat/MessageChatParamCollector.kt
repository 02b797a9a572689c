/*
 * Adapts an untyped collector to one that takes GetMessageChatParam, wrapping each received value
 * as a MessageChatModel before passing it on.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.domain.usecase.support.param.GetMessageChatParam

class MessageChatParamCollector(
    private val collector: FlowCollector<GetMessageChatParam>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a MessageChatModel throws ClassCastException.
        collector.emit(GetMessageChatParam(value as MessageChatModel))
    }
}
