/*
 * User intents for the sale point list: load points, start adding a point, or open details of a
 * chosen point.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

sealed class PointListAction: DtkBaseAction {

    object GetPointListAction: PointListAction()
    object AddingPointAction: PointListAction()
    class DetailPointAction(val model: SalePointModel): PointListAction()
}
