/*
 * Turns every Unit signal from upstream into one CompleteStepChange sent downstream; the received
 * value carries nothing and is ignored.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

class ScheduleChangeCollector(private val downstream: FlowCollector<PointDetailChange.CompleteStepChange>) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(PointDetailChange.CompleteStepChange)
    }
}
