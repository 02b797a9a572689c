/*
 * Maps a flow of sale point models to a flow of GetDetailPointChange values. It collects the
 * upstream through GetDetailPointMapCollector, which does the wrapping.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

class GetDetailPointMapFlow(
    private val flow: Flow<SalePointModel>
) : Flow<PointDetailChange.GetDetailPointChange> {
    
    override suspend fun collect(collector: FlowCollector<PointDetailChange.GetDetailPointChange>) {
        // Each collection creates its own mapping collector, and nothing is emitted until someone
        // collects this flow.
        flow.collect(GetDetailPointMapCollector(collector))
    }
}
