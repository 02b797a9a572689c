/*
 * Filters a chat action stream down to SendNotifyReadMessageAction instances, forwarding each one
 * unchanged and in order while discarding the rest.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class NotifyReadMessageActionFlow(
    private val upstream: Flow<ChatAction>
) : Flow<ChatAction.SendNotifyReadMessageAction> {

    override suspend fun collect(
        collector: FlowCollector<ChatAction.SendNotifyReadMessageAction>
    ) {
        // Each collect call subscribes to upstream separately, so two collectors drive two
        // independent upstream collections.
        upstream.collect { action ->
            if (action is ChatAction.SendNotifyReadMessageAction) {
                collector.emit(action)
            }
        }
    }
}
