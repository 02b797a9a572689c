/*
 * Hands the AwaitingCreateMessageChange object to a collector supplied by the caller, emitting
 * exactly one value per call.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class AwaitingCreateMessageChangeEmitter {

    suspend operator fun invoke(
        collector: FlowCollector<ChatChange.AwaitingCreateMessageChange>
    ) {
        // The call suspends until the collector accepts the value.
        collector.emit(
            ChatChange.AwaitingCreateMessageChange
        )
    }

}
