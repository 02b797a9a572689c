/*
 * Produces iccId-sorted barcode sets from a flow of PointShipmentInData, and its output type
 * matches what ShipmentChangeFlow takes.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class SortedBarcodesFlow(
    private val upstream: Flow<SalePointInData.PointShipmentInData>
) : Flow<Set<SalePointBarcodeModel>> {
    override suspend fun collect(collector: FlowCollector<Set<SalePointBarcodeModel>>) {
        // Each collect call collects the upstream again through a fresh SortedBarcodesCollector.
        upstream.collect(SortedBarcodesCollector(collector))
    }
}
