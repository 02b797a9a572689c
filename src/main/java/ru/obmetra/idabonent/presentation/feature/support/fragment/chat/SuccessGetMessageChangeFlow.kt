/*
 * Turns each GetMessageChatAction from upstream into a SuccessGetMessageChange that carries that
 * action's param.message. It emits exactly one change per action, in order.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal class SuccessGetMessageChangeFlow(
    private val upstream: Flow<ChatAction.GetMessageChatAction>
) : Flow<ChatChange.SuccessGetMessageChange> {

    override suspend fun collect(
        collector: FlowCollector<ChatChange.SuccessGetMessageChange>
    ) {
        // Nothing here catches errors, so an upstream failure propagates out of collect unchanged.
        upstream.collect { action ->
            val change = ChatChange.SuccessGetMessageChange(
                action.param.message
            )
            // The next upstream action is not taken until downstream has processed this change.
            collector.emit(change)
        }
    }

}
