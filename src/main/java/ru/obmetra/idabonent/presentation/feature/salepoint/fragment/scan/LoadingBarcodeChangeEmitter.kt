/*
 * Emits the loading change to a collector, which the SIM check flow does before any upstream
 * result.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

object LoadingBarcodeChangeEmitter {
    suspend fun emitLoading(collector: FlowCollector<PointScanBarcodeChange>) {
        collector.emit(PointScanBarcodeChange.LoadingBarcodeChange)
    }
}
