/*
 * Passes on only the SalePointStepData.PointScanData values it receives, unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentChangeFilterCollector<T>(
    private val downstream : FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value : T) {
        // Values of any other type are dropped, and nothing is emitted for them.
        if (value is SalePointStepData.PointScanData) {
            downstream.emit(value)
        }
    }
}
