package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

// Server response errors are turned into an error state; other errors too, with their own message.
internal suspend fun FlowCollector<ConfirmDataDocumentChange>.emitFetchStateAuthUserError(error: Throwable) {
    // The server's displayErrorMessage is passed on unchanged; any other Throwable passes on its
    // own message.
    when (error) {
        is ResponseException -> {
            val errorMessage = error.model.displayErrorMessage
            emit(value = ConfirmDataDocumentChange.ErrorChange(message = errorMessage))
        }
        else -> emit(value = ConfirmDataDocumentChange.ErrorChange(message = error.message.orEmpty()))
    }
}
