package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressErrorLambda {
    suspend operator fun invoke(
        collector: FlowCollector<EntryAddressChange>,
        e: Throwable,
    ) {
        // Response errors show their display message. Any other throwable shows its own message
        // and is not rethrown.
        if (e is ResponseException) {
            collector.emit(EntryAddressChange.ErrorChange(e.model.displayErrorMessage))
        } else {
            collector.emit(EntryAddressChange.ErrorChange(e.message.orEmpty()))
        }
    }
}
