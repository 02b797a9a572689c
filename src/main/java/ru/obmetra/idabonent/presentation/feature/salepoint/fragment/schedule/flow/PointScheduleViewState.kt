/*
 * Immutable screen state holding the schedule rows, which are null until first set, and an idle
 * flag.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

data class PointScheduleViewState(
    val isIdle: Boolean = false,
    val model: List<ScheduleFieldModel>? = null
) : DtkBaseState {

    /**
     * Returns a copy with the given rows, with isIdle reset to false.
     */
    fun changeScheduleState(model: List<ScheduleFieldModel>) = copy(
        isIdle = false,
        model = model
    )
}
