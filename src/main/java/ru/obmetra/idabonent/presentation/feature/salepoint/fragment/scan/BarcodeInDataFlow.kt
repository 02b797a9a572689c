/*
 * Adapts an untyped Flow<Any?> into a Flow<PointScanInData>: each collect call wraps the given
 * collector in a new BarcodeInDataCollector and collects upstream through it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

internal class BarcodeInDataFlow(
    private val upstream: Flow<Any?>) : Flow<SalePointInData.PointScanInData>
{
    override suspend fun collect(
        collector: FlowCollector<SalePointInData.PointScanInData>) {
        upstream.collect(BarcodeInDataCollector(collector))
    }
}
