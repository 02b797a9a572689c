package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.handleCreateMessageError(e: Throwable) {
    // Only these two exception types produce a change; any other throwable is dropped, and the
    // collector sees nothing.
    when (e) {
        is NullOrEmptyValueException -> emit(ChatChange.StubCreateMessageChange)
        is ResponseException -> {
            val message = e.model.displayErrorMessage
            emit(ChatChange.ErrorCreateMessageChange(message))
        }
    }
}
