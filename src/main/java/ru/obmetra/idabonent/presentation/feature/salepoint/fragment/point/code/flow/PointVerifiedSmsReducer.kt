/*
 * Applies one change to the previous state by delegating to the matching copy method of
 * PointVerifiedSmsViewState, keeping transition rules in the state class.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow

internal class PointVerifiedSmsReducer : (PointVerifiedSmsViewState, PointVerifiedSmsChange) -> PointVerifiedSmsViewState {

    /**
     * The when has no else branch, so it must list every subtype of the sealed class; a new change
     * subtype fails compilation until it gets a case here.
     */
    override fun invoke(
        state: PointVerifiedSmsViewState,
        change: PointVerifiedSmsChange
    ): PointVerifiedSmsViewState = when (change) {
        is PointVerifiedSmsChange.CompleteVerifiedCodeChange -> state.completeState()
        is PointVerifiedSmsChange.ErrorChangeVerified -> state.errorState(change.message)
        is PointVerifiedSmsChange.LoadingVerifiedSmsCodeChange -> state.loadingSmsCodeState()
        is PointVerifiedSmsChange.GetPhoneChange -> state.getPhoneState(change.phone)
        is PointVerifiedSmsChange.SuccessCreatePointChange -> state.successCreatePointState()
        is PointVerifiedSmsChange.SuccessRequestVerifiedCodeChange -> state.successRequestCodeState()
    }
}
