/*
 * Filters an untyped stream, forwarding only PointScanData values to the wrapped collector and
 * silently dropping null and all other values.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData.PointScanData

/**
 * @param downstream Wrapped Any?_FlowCollector
 * */
internal class ScanDataCollector(
    private val downstream: FlowCollector<Any?>) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        if (value is PointScanData)
            downstream.emit(value)
    }
}
