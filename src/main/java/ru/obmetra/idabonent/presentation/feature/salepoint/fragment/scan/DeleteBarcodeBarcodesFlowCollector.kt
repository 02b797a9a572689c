/*
 * Unwraps shipment input data into its barcode set and forwards that set downstream, one emission
 * per upstream value.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class DeleteBarcodeBarcodesFlowCollector(private val downstream: FlowCollector<Set<SalePointBarcodeModel>>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not PointShipmentInData throws ClassCastException here and ends the
        // collection, so upstream must emit only that type.
        value as SalePointInData.PointShipmentInData

        downstream.emit(value.barcodes)
    }
}
