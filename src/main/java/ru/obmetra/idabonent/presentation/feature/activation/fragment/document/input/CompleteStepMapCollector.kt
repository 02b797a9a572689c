/*
 * Turns every Unit that reaches it into the one EntryAddressChange.SuccessChange value and passes
 * that on to the wrapped downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

class CompleteStepMapCollector(private val downstream: FlowCollector<EntryAddressChange.SuccessChange>): FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The incoming value carries nothing, so it is ignored.
        downstream.emit(EntryAddressChange.SuccessChange)
    }
}
