package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

/**
 * Wraps every source value in a suggestions change. Each source value must be a non-null List, or
 * collection throws.
 */
internal class SendQueryAddressMapFlow(
    private val source: Flow<Any?>,
) : Flow<EntryAddressChange.SuccessSuggestionsChange> {
    override suspend fun collect(
        collector: FlowCollector<EntryAddressChange.SuccessSuggestionsChange>,
    ) {
        source.collect(SendQueryAddressMapCollector(collector))
    }
}
