/*
 * Turns each change into a new view state. The only branch stores the change's rows through
 * changeScheduleState.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow

internal class PointScheduleReducer :
    (PointScheduleViewState, PointScheduleChange) -> PointScheduleViewState {
    override fun invoke(
        state: PointScheduleViewState,
        change: PointScheduleChange,
    ): PointScheduleViewState = when(change) {
        is PointScheduleChange.GetChangeScheduleChange ->
            state.changeScheduleState(model = change.model)
    }
}
