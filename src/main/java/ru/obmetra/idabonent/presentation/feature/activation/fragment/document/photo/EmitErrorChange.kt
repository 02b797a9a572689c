package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

// Only server response errors are shown to the user; other errors are dropped.
internal suspend fun FlowCollector<ConfirmPhotoRegistrationChange>.emitErrorChange(e: Throwable) {
    if (e is ResponseException) {
        // Shows the model's display message rather than the exception message; any other throwable
        // emits nothing to collectors.
        emit(
            ConfirmPhotoRegistrationChange.ErrorChange(
                e.model.displayErrorMessage
            )
        )
    }
}
