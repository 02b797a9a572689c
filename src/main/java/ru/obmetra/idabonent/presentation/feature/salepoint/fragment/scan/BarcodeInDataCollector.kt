/*
 * Pulls the scan step's input data out of an untyped stream of sale point step data, for a
 * collector that handles only PointScanInData.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * @param downstream Wrapped PointScanInData_FlowCollector
 * */
internal class BarcodeInDataCollector(
    private val downstream: FlowCollector<SalePointInData.PointScanInData>) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // Only scan step data is passed on, as its input data; every other value is dropped.
        if (value is SalePointStepData.PointScanData)
            // The is-check smart-casts value, so inData is read without a cast. Each matching item
            // yields exactly one emission.
            downstream.emit(value.inData)
    }
}
