/*
 * Narrows an action flow to UpdatePointAction values by collecting the upstream through
 * UpdatePointFilterCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction

class UpdatePointFilterFlow(
    private val flow: Flow<PointDetailAction>
) : Flow<PointDetailAction.UpdatePointAction> {
    
    override suspend fun collect(collector: FlowCollector<PointDetailAction.UpdatePointAction>) {
        // A new filter wraps each caller's collector, so repeated collections run independently.
        flow.collect(UpdatePointFilterCollector(collector))
    }
}
