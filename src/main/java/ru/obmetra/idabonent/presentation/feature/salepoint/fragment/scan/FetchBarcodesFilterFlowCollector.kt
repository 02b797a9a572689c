/*
 * Forwards a value downstream only when it is PointScanData; every other upstream value is dropped
 * silently without ending the collection.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class FetchBarcodesFilterFlowCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is SalePointStepData.PointScanData) {
            downstream.emit(value)
        }
    }
}
