/*
 * Typed as a flow of GetShipmentAction over an untyped upstream. Each collect call subscribes
 * upstream through a new GetShipmentCollector wrapping the caller's collector, and that collector
 * decides which values pass.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

class GetShipmentFilterFlow(
    private val upstream: Flow<Any>
) : Flow<PointShipmentAction.GetShipmentAction> {

    override suspend fun collect(collector: FlowCollector<PointShipmentAction.GetShipmentAction>) {
        upstream.collect(GetShipmentCollector(collector))
    }
}
