/*
 * Exposes an untyped upstream as a ChatChange flow that emits SuccessNotifyReadMessageChange once
 * per upstream value; an empty upstream emits nothing.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class NotifyReadMessageFlow(
    private val upstream: Flow<Any?>
) : Flow<ChatChange> {

    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        upstream.collect(NotifyReadMessageCollector(collector))
    }
}
