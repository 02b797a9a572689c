/*
 * Replaces each PointShipmentInData with its barcodes, sorted by iccId and emitted downstream as a
 * set.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class SortedBarcodesCollector(
    private val collector: FlowCollector<Set<SalePointBarcodeModel>>
) : FlowCollector<SalePointInData.PointShipmentInData> {
    override suspend fun emit(value: SalePointInData.PointShipmentInData) {
        // toSet builds an insertion-ordered set, so the iccId order survives, and a model equal to
        // an earlier one is dropped after its first occurrence.
        val barcodes = value.barcodes.sortedWith(IccIdComparator()).toSet()
        collector.emit(barcodes)
    }
}
