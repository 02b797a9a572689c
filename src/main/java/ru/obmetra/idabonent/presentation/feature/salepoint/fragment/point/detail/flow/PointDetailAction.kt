/*
 * Defines the inputs the point detail flow accepts: a request for the point, an update carrying
 * point field models, and a schedule change carrying schedule field models.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

sealed class PointDetailAction : DtkBaseAction {

    object GetDetailPointAction : PointDetailAction()

    class UpdatePointAction(
        val model: List<PointFieldModel>?
    ) : PointDetailAction()

    /**
     * Model defaults to null, so the action can be sent without schedule data.
     */
    class ChangeScheduleAction(
        val model: List<ScheduleFieldModel>? = null
    ) : PointDetailAction()

}
