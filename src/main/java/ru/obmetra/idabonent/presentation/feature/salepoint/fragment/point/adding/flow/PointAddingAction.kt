/*
 * Defines the inputs this flow accepts: checking or completing a list of point field models, and
 * changing the schedule with a list of schedule fields.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

sealed class PointAddingAction : DtkBaseAction {
    class ValidationAction(val model: List<PointFieldModel>) : PointAddingAction()
    class CompleteAction(val model: List<PointFieldModel>) : PointAddingAction()
    /**
     * The schedule list defaults to null, so this action can be sent without any fields.
     */
    class ChangeScheduleAction(val model: List<ScheduleFieldModel>? = null) : PointAddingAction()
}
