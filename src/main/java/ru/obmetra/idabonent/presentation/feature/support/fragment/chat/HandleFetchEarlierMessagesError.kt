package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.handleFetchEarlierMessagesError(e: Throwable) {
    // A ResponseException passes its message on, even an empty one; other throwables their own.
    if (e is ResponseException) {
        val message = e.model.displayErrorMessage
        emit(ChatChange.ErrorMessagesChange(message))
    } else {
        emit(ChatChange.ErrorMessagesChange(e.message.orEmpty()))
    }
}
