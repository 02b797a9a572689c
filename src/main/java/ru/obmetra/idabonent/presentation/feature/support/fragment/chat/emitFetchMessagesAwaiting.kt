/*
 * Extension that emits AwaitingMessagesChange to a ChatChange collector, marking a message fetch
 * as pending.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

suspend fun FlowCollector<ChatChange>.emitFetchMessagesAwaiting() {
    emit(ChatChange.AwaitingMessagesChange)
}
