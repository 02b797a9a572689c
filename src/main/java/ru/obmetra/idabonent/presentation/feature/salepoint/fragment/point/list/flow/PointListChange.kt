/*
 * Results PointListReducer turns into view states: loading started, points loaded, an error
 * message, or the add-point step completed.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow

import ru.obmetra.idabonent.domain.model.representer.SalePointModel

sealed class PointListChange {

    object LoadingChange: PointListChange()
    class SuccessChange(val model: List<SalePointModel>): PointListChange()
    class ErrorChange(val message: String): PointListChange()
    object CompleteStepChange: PointListChange()
}
