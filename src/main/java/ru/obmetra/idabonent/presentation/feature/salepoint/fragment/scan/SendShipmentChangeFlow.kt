/*
 * Maps a Unit flow to CompletedStepChange signals through SendShipmentChangeCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SendShipmentChangeFlow(
    private val flow : Flow<Unit>,
) : Flow<PointScanBarcodeChange.CompletedStepChange> {

    override suspend fun collect(collector : FlowCollector<PointScanBarcodeChange.CompletedStepChange>) {
        // Every collect restarts the upstream flow, and each Unit it emits yields exactly one
        // CompletedStepChange downstream.
        flow.collect(SendShipmentChangeCollector(collector))
    }

}
