/*
 * Folds one SalePointChange into a SalePointViewState by calling the matching transition on the
 * current state; as a plain function type it fits wherever a state-and-change reducer is expected.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow

class SalePointReducer : (SalePointViewState, SalePointChange) -> SalePointViewState {
    /**
     * The when has no else branch, so it stays exhaustive over the sealed class, and a new change
     * type will not compile until it gets a branch here. Only the stub branch reads the given
     * state.
     */
    override fun invoke(state: SalePointViewState, change: SalePointChange): SalePointViewState =
        when (change) {
            is SalePointChange.StepStubChange -> state.stepStubScreenState()
            is SalePointChange.StepPointListScreenChange -> state.stepPointListScreenState()
            is SalePointChange.StepPointDetailScreenChange -> state.stepPointDetailScreenState()
            is SalePointChange.StepPointVerificationScreenChange -> state.stepPointVerificationScreenState()
            is SalePointChange.StepPointAddingScreenChange -> state.stepPointAddingScreenState()
            is SalePointChange.StepPointScheduleScreenChange -> state.stepPointScheduleScreenState()
            is SalePointChange.StepPointScanScreenChange -> state.stepPointScanScreenState()
            is SalePointChange.StepPointShipmentScreenChange -> state.stepPointShipmentScreenState()
            is SalePointChange.StepPointFinishScreenChange -> state.stepPointFinishScreenState()
            is SalePointChange.StepUnknownChange -> state.stepUnknownState()
        }
}
