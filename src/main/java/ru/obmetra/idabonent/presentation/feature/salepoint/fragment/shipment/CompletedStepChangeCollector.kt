/*
 * Adapts a Unit flow collector: each Unit that arrives is passed on downstream as the one
 * CompletedStepChange value, and the Unit itself is discarded.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

class CompletedStepChangeCollector(
    private val collector: FlowCollector<PointShipmentChange.CompletedStepChange>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(PointShipmentChange.CompletedStepChange)
    }
}
