/*
 * Wraps each SalePointModel it receives in a GetDetailPointChange and emits that to the downstream
 * collector, one change per model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

class GetDetailPointMapCollector(
    private val collector: FlowCollector<PointDetailChange.GetDetailPointChange>
) : FlowCollector<SalePointModel> {
    
    override suspend fun emit(value: SalePointModel) {
        // Suspends until the downstream collector has handled the change, so a slow consumer holds
        // back the upstream.
        collector.emit(PointDetailChange.GetDetailPointChange(value))
    }
}
