package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData.PointScanInData

/**
 * @param upstream Wrapped PointScanInData_Flow
 * */
internal class ScanPointFlow(
    private val upstream: Flow<PointScanInData>): Flow<SalePointModel?>
{
    /**
     * Emits the point of each PointScanInData, one SalePointModel or null per upstream value, in the same
     * order.
     */
    override suspend fun collect(collector: FlowCollector<SalePointModel?>) {
        upstream.collect(ScanPointCollector(collector))
    }
}
