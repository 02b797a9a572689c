/*
 * Turns a failure from photo confirmation into exactly one change, emitted on the receiving
 * collector, so failures reach collectors as values rather than as thrown exceptions.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

/**
 * The when branches are checked in order and the first match wins; a null message becomes an empty
 * ErrorChange text through orEmpty.
 */
internal suspend inline fun FlowCollector<ConfirmPhotoRegistrationChange>.handleConfirmError(
    it: Throwable,
) {
    // NullOrEmptyValueException becomes EmptyPhotoConfirmChange and ResponseException becomes
    // ErrorChange with its display message; other throwables ErrorChange with their own message.
    when (it) {
        is NullOrEmptyValueException ->
            emit(ConfirmPhotoRegistrationChange.EmptyPhotoConfirmChange)
        is ResponseException ->
            emit(ConfirmPhotoRegistrationChange.ErrorChange(it.model.displayErrorMessage))
        else ->
            emit(ConfirmPhotoRegistrationChange.ErrorChange(it.message.orEmpty()))
    }
}
