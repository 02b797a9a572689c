package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressMapCollector(
    private val downstream: FlowCollector<EntryAddressChange.SuccessSuggestionsChange>,
) : FlowCollector<Any?> {
    /**
     * The List<Any> cast checks only that value is a List. Element types are unchecked, and null
     * throws.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(
            value = EntryAddressChange.SuccessSuggestionsChange(
                items = value as List<Any>,
            ),
        )
    }
}
