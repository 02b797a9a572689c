/*
 * Removes one barcode from each incoming set, stores the remaining count on the view model, and
 * emits the matching multi-mode change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class DeleteBarcodeChangeFlowCollector(
    private val downstream: FlowCollector<PointScanBarcodeChange>,
    private val barcode: SalePointBarcodeModel,
    private val viewModel: PointScanBarcodeViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast checks only that value is a set; the element type is not checked at runtime.
        value as MutableSet<SalePointBarcodeModel>

        // This changes the received set object itself, and removing a barcode that is absent
        // leaves the size unchanged.
        value.remove(barcode)

        viewModel.currentCount = value.size

        // Example: 3 barcodes with both sims null gives count 2 and SetEnabledMultiModeChange;
        // count 0 skips this branch and gives SetDisabledMultiModeChange; count 2 with firstSim
        // set gives IdleChange.
        val emittable = if (viewModel.currentCount > 0 && viewModel.firstSim == null && viewModel.lastSim == null) {
            PointScanBarcodeChange.SetEnabledMultiModeChange
        } else {
            if (viewModel.currentCount == 0) {
                PointScanBarcodeChange.SetDisabledMultiModeChange
            } else {
                PointScanBarcodeChange.IdleChange
            }
        }

        downstream.emit(emittable)
    }
}
