/*
 * Turns each Unit signal from an upstream flow into a CompleteStepChange event for the wrapped
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepChangeCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentChange.CompleteStepChange>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The same CompleteStepChange object is emitted for every signal, since the received Unit
        // carries no data.
        downstream.emit(ConfirmDataDocumentChange.CompleteStepChange)
    }
}
