package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

suspend inline fun FlowCollector<ConfirmPhotoRegistrationChange>.handleCompleteStepError(
    it: Throwable,
) {
    // Only a ResponseException emits an ErrorChange; any other Throwable passes through here
    // without emitting anything.
    when (it) {
        is ResponseException -> emit(ConfirmPhotoRegistrationChange.ErrorChange(it.model.displayErrorMessage))
    }
}
