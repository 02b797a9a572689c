/*
 * Passes on only the values that are SalePointStepData.PointShipmentData and silently drops all
 * others, including null.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class DeleteShipmentFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The cast to T is unchecked, so the caller must make T a supertype of PointShipmentData,
        // or a wrong T fails only later, where downstream uses the value.
        if (value is SalePointStepData.PointShipmentData)
            downstream.emit(value as T)
    }
}
