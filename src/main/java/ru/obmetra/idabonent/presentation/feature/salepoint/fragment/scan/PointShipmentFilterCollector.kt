/*
 * Wraps a collector and forwards only values that are SalePointStepData.PointShipmentData,
 * silently discarding every other value.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

internal class PointShipmentFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unconstrained, so the filter relies on this runtime type check.
        if (value is SalePointStepData.PointShipmentData) {
            collector.emit(value)
        }
    }
}
