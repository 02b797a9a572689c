/*
 * Maps each PointShipmentData emission to its inData field and emits that downstream, one for one,
 * with no filtering. Because emit suspends until downstream is done, a slow consumer holds back
 * the upstream emitter.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class DeleteShipmentMapCollector(
    private val downstream: FlowCollector<SalePointInData.PointShipmentInData>
) : FlowCollector<SalePointStepData.PointShipmentData> {

    override suspend fun emit(value: SalePointStepData.PointShipmentData) {
        downstream.emit(value.inData)
    }
}
