/*
 * Projects a flow of PointShipmentData onto their PointShipmentInData through
 * ShipmentInDataCollector. Its output type is what SortedBarcodesFlow takes as upstream, so the
 * two can be stacked.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentInDataFlow(
    private val upstream: Flow<SalePointStepData.PointShipmentData>
) : Flow<SalePointInData.PointShipmentInData> {
    override suspend fun collect(collector: FlowCollector<SalePointInData.PointShipmentInData>) {
        upstream.collect(ShipmentInDataCollector(collector))
    }
}
