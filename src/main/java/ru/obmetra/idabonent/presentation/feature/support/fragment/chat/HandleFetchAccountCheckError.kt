/*
 * Maps a failed account check to a confirmation change. A ResponseException with empty display
 * text means no confirmation is needed, and any other text, even spaces, requires one. Other
 * throwables emit nothing.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

internal suspend fun FlowCollector<ChatChange>.handleFetchAccountCheckError(e: Throwable) {
    if (e is ResponseException) {
        if (e.model.displayErrorMessage.isEmpty())
            emit(ChatChange.NotRequiredConfirmAccountChange)
        else
            emit(ChatChange.RequiredConfirmAccountChange(e.model.displayErrorMessage))
    }
}
