/*
 * Works as a map step written as a FlowCollector that accepts values of any type, null included;
 * the same CompleteStepChange object is emitted every time, so downstream gets one identical
 * change for each upstream value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

/**
 * Each completion of the step becomes one CompleteStepChange; the value itself is ignored.
 */
class CompleteStepMapCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentChange.CompleteStepChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit(ConfirmDataDocumentChange.CompleteStepChange)
    }
}
