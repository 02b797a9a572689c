/*
 * Unwraps each PointScanData into its inData and emits that to the wrapped collector, one output
 * per input, in the same order.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData.PointScanInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData.PointScanData

/**
 * @param downstream Wrapped PointScanInData_FlowCollector
 * */
internal class ScanInDataCollector(
    private val downstream: FlowCollector<PointScanInData>) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // Input must already be only PointScanData, as ScanDataCollector ensures; any other value
        // makes this cast throw.
        val inData = (value as PointScanData).inData
        downstream.emit(inData)
    }
}
