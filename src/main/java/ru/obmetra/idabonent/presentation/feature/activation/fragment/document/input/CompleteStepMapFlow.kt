/*
 * Wraps a Flow<Unit> so that each Unit the source emits comes out as
 * EntryAddressChange.SuccessChange, with the mapping done by CompleteStepMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

class CompleteStepMapFlow(private val source: Flow<Unit>): Flow<EntryAddressChange.SuccessChange> {

    override suspend fun collect(collector: FlowCollector<EntryAddressChange.SuccessChange>) {
        // Each call of collect makes a new collector and runs its own collection of the source.
        source.collect(CompleteStepMapCollector(collector))
    }
}
