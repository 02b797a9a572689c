/*
 * Maps each upstream value to the input data of a shipment step by collecting through
 * DeleteBarcodeShipmentFlowCollector, and each collect call subscribes to upstream again.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class DeleteBarcodeShipmentFlow(private val upstream: Flow<Any>) : Flow<SalePointInData.PointShipmentInData> {
    override suspend fun collect(collector: FlowCollector<SalePointInData.PointShipmentInData>) {
        upstream.collect(DeleteBarcodeShipmentFlowCollector(collector))
    }
}
