/*
 * Feeds every value of an untyped upstream flow into a ConfirmDataDocumentChange collector through
 * CompleteStepTransformCollector, which casts each value to CompleteStepChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepTransform(
    private val upstream: Flow<Any?>
) {

    /**
     * Suspends until upstream completes; upstream errors and failed casts propagate out of this
     * call.
     */
    suspend fun collectTo(collector: FlowCollector<ConfirmDataDocumentChange>) {
        val suspendToFlowCollector = CompleteStepTransformCollector(collector)

        upstream.collect(suspendToFlowCollector)
    }
}
