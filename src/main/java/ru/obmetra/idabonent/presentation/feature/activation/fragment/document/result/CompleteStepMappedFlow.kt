/*
 * Presents an untyped upstream flow as a flow of CompleteStepChange: collecting it collects
 * upstream through a CompleteStepMapCollector wrapped around the downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepMappedFlow(
    private val upstream: Flow<Any?>
) : Flow<ConfirmDataDocumentChange.CompleteStepChange> {

    override suspend fun collect(
        collector: FlowCollector<ConfirmDataDocumentChange.CompleteStepChange>
    ) {
        // A fresh wrapper per collect call, so separate collections share no collector state.
        val completeStepMapCollector = CompleteStepMapCollector(collector)

        upstream.collect(completeStepMapCollector)
    }
}
