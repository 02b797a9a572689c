/*
 * Turns a flow of all scan-barcode actions into a flow of CompleteStepAction only, by collecting
 * upstream through a SendShipmentFilterCollector that wraps the subscriber's collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class SendShipmentFilterFlow(
    private val upstream: Flow<PointScanBarcodeAction>
) :
    Flow<PointScanBarcodeAction.CompleteStepAction> {
    override suspend fun collect(collector: FlowCollector<PointScanBarcodeAction.CompleteStepAction>) {
        // Each collect call re-collects upstream, so nothing is shared between subscribers.
        upstream.collect(SendShipmentFilterCollector(collector))
    }
}
