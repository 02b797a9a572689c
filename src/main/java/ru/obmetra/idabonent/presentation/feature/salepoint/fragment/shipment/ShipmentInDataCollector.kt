/*
 * For each PointShipmentData received, forwards only its inData to the downstream collector and
 * drops the rest of the value.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentInDataCollector(
    private val collector: FlowCollector<SalePointInData.PointShipmentInData>
) : FlowCollector<SalePointStepData.PointShipmentData> {
    override suspend fun emit(value: SalePointStepData.PointShipmentData) {
        collector.emit(value.inData)
    }
}
