/*
 * Narrows a stream of chat actions to only GetMessageChatAction instances. Each match passes on in
 * arrival order, and every other action is dropped.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

internal class GetMessageActionFlow(
    private val upstream: Flow<ChatAction>
) : Flow<ChatAction.GetMessageChatAction> {

    override suspend fun collect(
        collector: FlowCollector<ChatAction.GetMessageChatAction>
    ) {
        upstream.collect { action ->
            if (action is ChatAction.GetMessageChatAction) {
                collector.emit(action)
            }
        }
    }

}
