/*
 * Extracts inData from a scan step value and emits it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class FetchBarcodesDataFlowCollector(private val downstream: FlowCollector<SalePointInData.PointScanInData>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values other than PointScanData throw ClassCastException and end collection; placing the
        // scan filter before this collector keeps the cast from failing.
        value as SalePointStepData.PointScanData

        downstream.emit(value.inData)
    }
}
