/*
 * Maps each upstream value to scan step input data by collecting through
 * FetchBarcodesDataFlowCollector, and each collect call subscribes to upstream anew with a fresh
 * wrapper.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class FetchBarcodesDataFlow(private val upstream: Flow<Any>) : Flow<SalePointInData.PointScanInData> {
    override suspend fun collect(collector: FlowCollector<SalePointInData.PointScanInData>) {
        upstream.collect(FetchBarcodesDataFlowCollector(collector))
    }
}
