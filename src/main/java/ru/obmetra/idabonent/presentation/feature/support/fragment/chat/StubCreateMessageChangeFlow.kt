/*
 * Maps every upstream element, of any type or value, to the same StubCreateMessageChange object,
 * so it emits one change per upstream element.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class StubCreateMessageChangeFlow(
    private val upstream: Flow<*>
) : Flow<ChatChange> {

    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        // The element itself is ignored; only its arrival triggers an emission.
        upstream.collect {
            collector.emit(
                ChatChange.StubCreateMessageChange
            )
        }
    }

}
