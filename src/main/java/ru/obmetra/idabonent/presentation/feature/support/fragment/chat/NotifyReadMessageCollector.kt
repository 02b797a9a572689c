/*
 * Maps every upstream value to SuccessNotifyReadMessageChange, whatever it holds, so only the
 * arrival of a value matters, not its content.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class NotifyReadMessageCollector(
    private val collector: FlowCollector<ChatChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(ChatChange.SuccessNotifyReadMessageChange)
    }
}
