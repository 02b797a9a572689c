/*
 * Turns a flow of PointScanData values, typed as Any?, into a flow of their PointScanInData by
 * collecting upstream through ScanInDataCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData.PointScanInData

/**
 * @param upstream Wrapped Any? (PointScanData)_Flow
 * */
internal class ScanInDataFlow(
    private val upstream: Flow<Any?>) : Flow<PointScanInData>
{
    override suspend fun collect(collector: FlowCollector<PointScanInData>) {
        upstream.collect(ScanInDataCollector(collector))
    }
}
