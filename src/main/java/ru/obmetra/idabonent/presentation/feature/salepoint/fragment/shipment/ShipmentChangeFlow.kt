/*
 * Turns a flow of barcode-model sets into GetShipmentChange events by collecting the upstream
 * through ShipmentChangeCollector. Each set yields exactly one event, in upstream order, and an
 * empty upstream yields none.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

class ShipmentChangeFlow(
    private val upstream: Flow<Set<SalePointBarcodeModel>>
) : Flow<PointShipmentChange.GetShipmentChange> {
    override suspend fun collect(collector: FlowCollector<PointShipmentChange.GetShipmentChange>) {
        upstream.collect(ShipmentChangeCollector(collector))
    }
}
