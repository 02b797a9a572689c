package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

// Server response errors show their display message; other errors their own message.
internal suspend fun FlowCollector<ConfirmPhotoRegistrationChange>.emitErrorChange(e: Throwable) {
    if (e is ResponseException) {
        // Shows the model's display message rather than the exception message; any other throwable
        // shows its own message.
        emit(
            ConfirmPhotoRegistrationChange.ErrorChange(
                e.model.displayErrorMessage
            )
        )
    } else {
        emit(ConfirmPhotoRegistrationChange.ErrorChange(e.message.orEmpty()))
    }
}
