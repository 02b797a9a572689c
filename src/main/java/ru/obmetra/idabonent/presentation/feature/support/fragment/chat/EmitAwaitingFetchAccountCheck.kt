/*
 * Emits the single AwaitingFetchAccountCheckChange marker to the receiving collector and suspends
 * until downstream accepts it.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.emitAwaitingFetchAccountCheck() {
    emit(ChatChange.AwaitingFetchAccountCheckChange)
}
