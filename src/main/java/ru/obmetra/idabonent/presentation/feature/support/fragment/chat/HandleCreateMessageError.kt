/*
 * Maps a failure from creating a message to exactly one ChatChange, emitted on the receiving
 * collector. The throwable's type decides which change is emitted.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.handleCreateMessageError(e: Throwable) {
    // An empty value produces the stub change; any other throwable an error change.
    when (e) {
        is NullOrEmptyValueException -> emit(ChatChange.StubCreateMessageChange)
        is ResponseException -> {
            // The model's displayErrorMessage is shown instead of the exception's own message.
            val message = e.model.displayErrorMessage
            emit(ChatChange.ErrorCreateMessageChange(message))
        }
        else -> emit(ChatChange.ErrorCreateMessageChange(e.message.orEmpty()))
    }
}
