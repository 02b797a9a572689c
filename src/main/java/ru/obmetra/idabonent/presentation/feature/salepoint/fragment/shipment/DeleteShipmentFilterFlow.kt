/*
 * Narrows an untyped upstream flow to PointShipmentData items. Each collect call subscribes
 * upstream anew through a fresh DeleteShipmentFilterCollector that wraps the caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class DeleteShipmentFilterFlow(
    private val upstream: Flow<Any>
) : Flow<SalePointStepData.PointShipmentData> {

    override suspend fun collect(collector: FlowCollector<SalePointStepData.PointShipmentData>) {
        // T is inferred as PointShipmentData here, so the collector's unchecked cast matches its
        // type check.
        upstream.collect(DeleteShipmentFilterCollector(collector))
    }
}
