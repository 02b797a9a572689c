/*
 * Adapts an upstream flow of scan-barcode actions into a flow typed as GetShipmentAction, by
 * collecting upstream through a GetShipmentFilterCollector that wraps whichever collector
 * subscribes here.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class GetShipmentFilterFlow(private val upstream: Flow<PointScanBarcodeAction>) :
    Flow<PointScanBarcodeAction.GetShipmentAction> {
    override suspend fun collect(collector: FlowCollector<PointScanBarcodeAction.GetShipmentAction>) {
        // Each collect call starts a fresh upstream collection with a new wrapping collector.
        upstream.collect(GetShipmentFilterCollector<Any>(collector))
    }
}
