/*
 * Lists the outcomes the flow turns into state: a loaded sale point, a loading marker, a completed
 * step, or an error message.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow

import ru.obmetra.idabonent.domain.model.representer.SalePointModel

sealed class PointDetailChange {

    class GetDetailPointChange(
        val model: SalePointModel
    ) : PointDetailChange()

    object LoadingChange : PointDetailChange()

    object CompleteStepChange : PointDetailChange()

    class ErrorChange(
        val message: String
    ) : PointDetailChange()

}
