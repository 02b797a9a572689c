/*
 * Wraps each set of barcode models from upstream in a GetShipmentChange and hands it to the
 * downstream collector, one event per set received.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

class ShipmentChangeCollector(
    private val collector: FlowCollector<PointShipmentChange.GetShipmentChange>
) : FlowCollector<Set<SalePointBarcodeModel>> {
    override suspend fun emit(value: Set<SalePointBarcodeModel>) {
        val result = PointShipmentChange.GetShipmentChange(value)
        // The emit suspends until the downstream collector returns, so the upstream cannot run
        // ahead of its consumer.
        collector.emit(result)
    }
}
