/*
 * Turns each upstream barcode set into a PointScanBarcodeChange for removing one barcode, by
 * collecting upstream through DeleteBarcodeChangeFlowCollector with the same barcode and view
 * model every time.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class DeleteBarcodeChangeFlow(
    private val upstream: Flow<Any>,
    private val barcode: SalePointBarcodeModel,
    private val viewModel: PointScanBarcodeViewModel
) : Flow<PointScanBarcodeChange> {
    /**
     * Each collect call starts a new upstream collection, so the removal and the count update run
     * again for every collector.
     */
    override suspend fun collect(collector: FlowCollector<PointScanBarcodeChange>) {
        upstream.collect(DeleteBarcodeChangeFlowCollector(collector, barcode, viewModel))
    }
}
