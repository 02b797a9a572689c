/*
 * Passes only UpdatePointAction values from a mixed action stream to the wrapped collector. It
 * drops all other actions and keeps the original order.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction

class UpdatePointFilterCollector(
    private val collector: FlowCollector<PointDetailAction.UpdatePointAction>
) : FlowCollector<PointDetailAction> {
    
    override suspend fun emit(value: PointDetailAction) {
        // A failed type check drops the value without an error or a signal downstream.
        if (value is PointDetailAction.UpdatePointAction) {
            collector.emit(value)
        }
    }
}
