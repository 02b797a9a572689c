/*
 * Narrows an action flow to GetDetailPointAction values by collecting the upstream through
 * GetDetailPointFilterCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction

class GetDetailPointFilterFlow(
    private val flow: Flow<PointDetailAction>
) : Flow<PointDetailAction.GetDetailPointAction> {
    
    override suspend fun collect(collector: FlowCollector<PointDetailAction.GetDetailPointAction>) {
        // Each collect call builds a new filter around the caller's collector, so separate
        // collections share no state.
        flow.collect(GetDetailPointFilterCollector(collector))
    }
}
