/*
 * Unpacks each PointScanInData into its barcode set, records the set's size on the view model,
 * then forwards the set downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData.PointScanInData

internal class BarcodeSetCollector(
    private val downstream: FlowCollector<Set<SalePointBarcodeModel>>,
    private val viewModel: PointScanBarcodeViewModel) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // Any value that is not a PointScanInData makes this cast throw.
        val barcodes = (value as PointScanInData).barcodes
        // The count is set before emitting, so it already matches the set while downstream handles
        // it.
        viewModel.currentCount = barcodes.size
        downstream.emit(barcodes)
    }
}
