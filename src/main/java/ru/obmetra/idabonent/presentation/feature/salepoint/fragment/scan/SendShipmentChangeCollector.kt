/*
 * Turns each upstream value into the PointScanBarcodeChange.CompletedStepChange object for the
 * wrapped collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SendShipmentChangeCollector<T>(
    private val downstream : FlowCollector<PointScanBarcodeChange.CompletedStepChange>,
) : FlowCollector<T> {

    override suspend fun emit(value : T) {
        // Casting to Unit throws ClassCastException for any other value, so T is Unit in practice.
        value as Unit
        return downstream.emit(PointScanBarcodeChange.CompletedStepChange)
    }

}
