/*
 * Adapts a flow of Unit signals into a flow of CompleteStepChange, one change per signal, through
 * ScheduleChangeCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

class ScheduleChangeFlow(private val upstream: Flow<Unit>) :
    Flow<PointDetailChange.CompleteStepChange> {
    /**
     * Exceptions from the upstream flow propagate unchanged to the caller of collect.
     */
    override suspend fun collect(collector: FlowCollector<PointDetailChange.CompleteStepChange>) {
        upstream.collect(ScheduleChangeCollector(collector))
    }
}
