/*
 * Turns a flow of schedule-change actions into a flow of their nullable schedule field lists, in
 * the same order. Nothing runs until collect is called.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

class ChangeSchedulePointMapFlow(
    private val flow: Flow<PointDetailAction.ChangeScheduleAction>
) : Flow<List<ScheduleFieldModel>?> {
    
    override suspend fun collect(collector: FlowCollector<List<ScheduleFieldModel>?>) {
        // Each collect starts a new collection of the upstream flow. A null model is emitted as
        // null, not skipped.
        flow.collect { action -> collector.emit(action.model) }
    }
}
