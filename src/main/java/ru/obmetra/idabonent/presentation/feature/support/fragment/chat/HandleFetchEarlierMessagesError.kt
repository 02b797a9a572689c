package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.handleFetchEarlierMessagesError(e: Throwable) {
    // Only ResponseException passes its message on, even an empty one; other throwables emit
    // nothing.
    if (e is ResponseException) {
        val message = e.model.displayErrorMessage
        emit(ChatChange.ErrorMessagesChange(message))
    }
}
