/*
 * Lists the results that the reducer turns into view state; only ErrorChange carries data, so the
 * other cases are singleton objects.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow

sealed class PointAddingChange {
    object ValidationChange : PointAddingChange()
    object NotValidationChange : PointAddingChange()
    object LoadingChange : PointAddingChange()
    object SuccessChange : PointAddingChange()
    class ErrorChange(val message: String) : PointAddingChange()
    object CompleteStepChange : PointAddingChange()
}
