/*
 * Turns a failure into an error change for the SMS-code confirmation flow, using the response
 * model's display text for ResponseException.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

/**
 * A throwable with a null message yields an ErrorChange with an empty string, so an error change
 * is always emitted.
 */
internal suspend inline fun FlowCollector<ConfirmSmsCodeChange>.emitResponseError(e: Throwable) {
    // Any other throwable shows its own message and is not rethrown.
    if (e is ResponseException) emit(
        ConfirmSmsCodeChange.ErrorChange(e.model.displayErrorMessage)
    ) else emit(ConfirmSmsCodeChange.ErrorChange(e.message.orEmpty()))
}
