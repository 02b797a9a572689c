package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

// A ResponseException is reported with its display message; other failures with their own message.
suspend fun FlowCollector<ChatChange>.emitFetchMessagesError(e: Throwable) {
    // For a ResponseException the shown text comes from its model via getDisplayErrorMessage, not
    // from its message.
    emit(ChatChange.ErrorMessagesChange(if (e is ResponseException) e.model.displayErrorMessage else e.message.orEmpty()))
}
