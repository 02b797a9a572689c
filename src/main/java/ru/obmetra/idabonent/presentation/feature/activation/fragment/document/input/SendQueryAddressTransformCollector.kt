/*
 * Narrows each incoming value to a successful suggestions change before passing it on, and rejects
 * every other value by throwing.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressTransformCollector(
    private val downstream: FlowCollector<EntryAddressChange>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Error changes, loading changes and null all fail this cast. The exception is thrown from
        // emit and ends the collection.
        downstream.emit(value as EntryAddressChange.SuccessSuggestionsChange)
    }
}
