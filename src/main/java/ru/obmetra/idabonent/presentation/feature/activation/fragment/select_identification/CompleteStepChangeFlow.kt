/*
 * Adapts a Flow<Unit> into a flow of CompletedStepChange by collecting the source through
 * CompleteStepChangeCollector, so each Unit becomes one CompletedStepChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal class CompleteStepChangeFlow(
    private val source: Flow<Unit>,
) : Flow<SelectIdentificationChange.CompletedStepChange> {

    override suspend fun collect(collector: FlowCollector<SelectIdentificationChange.CompletedStepChange>) {
        // Each call to collect starts a new collection of the source.
        source.collect(
            collector = CompleteStepChangeCollector(
                downstream = collector,
            )
        )
    }

}
