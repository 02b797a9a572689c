/*
 * Maps a Unit flow to CompletedStepChange events by wrapping the downstream collector in
 * CompletedStepChangeCollector. Nothing is cached, so every collect call collects the upstream
 * again.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

class CompletedStepChangeFlow(
    private val upstream: Flow<Unit>
) : Flow<PointShipmentChange.CompletedStepChange> {
    override suspend fun collect(collector: FlowCollector<PointShipmentChange.CompletedStepChange>) {
        upstream.collect(CompletedStepChangeCollector(collector))
    }
}
