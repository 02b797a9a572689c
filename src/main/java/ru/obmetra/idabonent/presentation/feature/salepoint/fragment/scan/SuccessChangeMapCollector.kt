/*
 * Adds each received barcode list to a shared mutable set, then emits the view model's success
 * change downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SuccessChangeMapCollector(
    private val downstream: FlowCollector<PointScanBarcodeChange>,
    private val list: MutableSet<SalePointBarcodeModel>,
    private val model: PointScanBarcodeViewModel
) : FlowCollector<List<SalePointBarcodeModel>> {
    override suspend fun emit(value: List<SalePointBarcodeModel>) {
        // Items equal to ones already in the set are not added twice, and the set changes before
        // the emission.
        list.addAll(value)
        downstream.emit(model.successCheckMultiBarcodeChange())
    }
}
