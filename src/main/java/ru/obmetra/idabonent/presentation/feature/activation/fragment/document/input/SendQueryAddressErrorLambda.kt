package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressErrorLambda {
    suspend operator fun invoke(
        collector: FlowCollector<EntryAddressChange>,
        e: Throwable,
    ) {
        // Only response errors reach the collector. Any other throwable emits nothing and is not
        // rethrown.
        if (e is ResponseException) {
            collector.emit(EntryAddressChange.ErrorChange(e.model.displayErrorMessage))
        }
    }
}
