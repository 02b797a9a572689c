/*
 * Turns a failure of the complete step into a single ErrorChange sent to the given collector, so
 * the change stream gets an error state rather than the throwable.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepErrorHandler {

    suspend fun handle(
        collector: FlowCollector<ConfirmDataDocumentChange>,
        throwable: Throwable?
    ) {
        // A ResponseException shows its display message; null or any other throwable shows its
        // own message.
        if (throwable is ResponseException) {
            // The shown text comes from the response model, not from the exception's own message.
            val errorMessage = throwable.model.displayErrorMessage

            val change = ConfirmDataDocumentChange.ErrorChange(errorMessage)

            collector.emit(change)
        } else {
            collector.emit(ConfirmDataDocumentChange.ErrorChange(throwable?.message.orEmpty()))
        }
    }
}
