/*
 * Wraps the view model's schedule-change call as a callable object.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import ru.obmetra.idabonent.domain.model.representer.DayPointModel

internal class ChangeSchedulePointSend(
    private val viewModel: PointDetailViewModel
) {
    
    /**
     * Passes the day list on unchanged and returns whatever the view model returns.
     */
    suspend operator fun invoke(model: List<DayPointModel>) = viewModel.sendChangeScheduleChange(model)
}
