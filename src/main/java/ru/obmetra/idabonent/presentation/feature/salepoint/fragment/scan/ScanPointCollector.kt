/*
 * Takes the point from each PointScanInData and emits it to the wrapped collector, one value per
 * input.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData.PointScanInData

/**
 * @param downstream Wrapped SalePointModel_FlowCollector
 * */
internal class ScanPointCollector(
    private val downstream: FlowCollector<SalePointModel?>) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // A value of another type makes this cast throw; a null point is still passed on, whereas
        // PointModelCollector skips anything that is not a SalePointModel.
        val point = (value as PointScanInData).point
        downstream.emit(point)
    }
}
