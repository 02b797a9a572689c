/*
 * Partial-state events that the reducer folds into PointVerifiedSmsViewState; each subtype maps to
 * exactly one copy method, and only GetPhoneChange and ErrorChangeVerified carry a payload.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow

internal sealed class PointVerifiedSmsChange {
    class GetPhoneChange(val phone: String) : PointVerifiedSmsChange()
    class ErrorChangeVerified(val message: String) : PointVerifiedSmsChange()
    object LoadingVerifiedSmsCodeChange : PointVerifiedSmsChange()
    object SuccessRequestVerifiedCodeChange : PointVerifiedSmsChange()
    object SuccessCreatePointChange : PointVerifiedSmsChange()
    object CompleteVerifiedCodeChange : PointVerifiedSmsChange()
}
