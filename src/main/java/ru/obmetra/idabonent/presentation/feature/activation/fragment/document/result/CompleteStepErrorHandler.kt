package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepErrorHandler {

    suspend fun handle(
        collector: FlowCollector<ConfirmDataDocumentChange>,
        throwable: Throwable?
    ) {
        // Only ResponseException emits anything; null or any other throwable is dropped without a
        // change.
        if (throwable is ResponseException) {
            val errorMessage = throwable.model.displayErrorMessage

            val change = ConfirmDataDocumentChange.ErrorChange(errorMessage)

            collector.emit(change)
        }
    }
}
