/*
 * Takes each update action and emits its nullable list of point field models downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

class UpdatePointMapCollector(
    private val collector: FlowCollector<List<PointFieldModel>?>
) : FlowCollector<PointDetailAction.UpdatePointAction> {
    
    override suspend fun emit(value: PointDetailAction.UpdatePointAction) {
        // A null model reaches the collector as null, so downstream code must handle the missing
        // list.
        collector.emit(value.model)
    }
}
