/*
 * Emits a single loading-suggestions change to the given collector on each call, suspending until
 * that collector has accepted it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressLoadingLambda {
    suspend operator fun invoke(
        collector: FlowCollector<EntryAddressChange>,
    ) = collector.emit(value = EntryAddressChange.LoadingSuggestionsChange)
}
