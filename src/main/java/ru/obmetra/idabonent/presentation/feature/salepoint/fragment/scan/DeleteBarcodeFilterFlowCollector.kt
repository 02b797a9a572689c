/*
 * Forwards a value downstream only when it is PointShipmentData; every other value is dropped
 * silently without ending the collection.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class DeleteBarcodeFilterFlowCollector(val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is SalePointStepData.PointShipmentData) {
            downstream.emit(value)
        }
    }
}
