/*
 * Declares the schedule screen's single MVI action, GetChangeScheduleAction.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PointScheduleAction : DtkBaseAction {
    object GetChangeScheduleAction : PointScheduleAction()
}
