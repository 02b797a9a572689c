package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

// Only ResponseException is reported; other failures emit nothing.
suspend fun FlowCollector<ChatChange>.emitFetchMessagesError(e: Throwable) {
    // The shown text comes from the exception's model via getDisplayErrorMessage, not from its
    // message.
    if (e is ResponseException) emit(ChatChange.ErrorMessagesChange(e.model.displayErrorMessage))
}
