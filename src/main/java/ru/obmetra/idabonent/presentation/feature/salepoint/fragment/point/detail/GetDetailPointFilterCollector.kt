/*
 * Passes only GetDetailPointAction values from a mixed action stream to the wrapped collector. It
 * drops every other action and keeps the original order.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction

class GetDetailPointFilterCollector(
    private val collector: FlowCollector<PointDetailAction.GetDetailPointAction>
) : FlowCollector<PointDetailAction> {
    
    override suspend fun emit(value: PointDetailAction) {
        // The smart cast from this check lets the value reach the narrower collector without an
        // explicit cast.
        if (value is PointDetailAction.GetDetailPointAction) {
            collector.emit(value)
        }
    }
}
