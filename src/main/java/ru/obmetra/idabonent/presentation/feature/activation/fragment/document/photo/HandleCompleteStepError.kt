package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

suspend inline fun FlowCollector<ConfirmPhotoRegistrationChange>.handleCompleteStepError(
    it: Throwable,
) {
    // A ResponseException emits an ErrorChange with its display message; any other Throwable one
    // with its own message.
    when (it) {
        is ResponseException -> emit(ConfirmPhotoRegistrationChange.ErrorChange(it.model.displayErrorMessage))
        else -> emit(ConfirmPhotoRegistrationChange.ErrorChange(it.message.orEmpty()))
    }
}
