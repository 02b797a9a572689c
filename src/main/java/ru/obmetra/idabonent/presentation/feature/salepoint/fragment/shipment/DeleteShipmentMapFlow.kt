/*
 * Turns a flow of PointShipmentData into a flow of their inData values, wrapping the caller's
 * collector in a DeleteShipmentMapCollector on every collect.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class DeleteShipmentMapFlow(
    private val upstream: Flow<SalePointStepData.PointShipmentData>
) : Flow<SalePointInData.PointShipmentInData> {

    override suspend fun collect(collector: FlowCollector<SalePointInData.PointShipmentInData>) {
        // The input type matches DeleteShipmentFilterFlow's output, so the two can be chained to
        // turn untyped events into PointShipmentInData.
        upstream.collect(DeleteShipmentMapCollector(collector))
    }
}
