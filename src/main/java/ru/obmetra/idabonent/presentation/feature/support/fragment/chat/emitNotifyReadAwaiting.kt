/*
 * Extension that emits AwaitingNotifyReadMessageChange to a ChatChange collector while a read
 * notification is pending.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

suspend fun FlowCollector<ChatChange>.emitNotifyReadAwaiting() {
    emit(ChatChange.AwaitingNotifyReadMessageChange)
}
