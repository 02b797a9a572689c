package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

// Passes on only FetchMessagesChatAction values, drops the rest.
internal class FetchMessagesCollector<in T>(val collector: FlowCollector<ChatAction.FetchMessagesChatAction>) : FlowCollector<ChatAction> {

    override suspend fun emit(value: ChatAction) {
        // A match suspends here until the downstream collector finishes; other actions return
        // without reaching it.
        if (value is ChatAction.FetchMessagesChatAction) collector.emit(value)
    }
}
