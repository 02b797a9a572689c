/*
 * Adapts an untyped collector to a ConfirmDataDocumentChange collector by casting each value to
 * CompleteStepChange and forwarding it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepTransformCollector(
    private val collector: FlowCollector<ConfirmDataDocumentChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must yield only CompleteStepChange; null or any other value makes this cast
        // throw before anything is forwarded.
        val change = value as ConfirmDataDocumentChange.CompleteStepChange
        collector.emit(change)
    }
}
