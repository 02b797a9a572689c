/*
 * Lists every screen step the sale point flow can switch to. Each is a data-free singleton that
 * SalePointReducer maps to one transition on SalePointViewState.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow

sealed class SalePointChange {

    /**
     * Unlike the others, this change keeps the previous screen flags when reduced.
     */
    object StepStubChange : SalePointChange()
    object StepPointListScreenChange : SalePointChange()
    object StepPointDetailScreenChange : SalePointChange()
    object StepPointAddingScreenChange : SalePointChange()
    object StepPointVerificationScreenChange : SalePointChange()
    object StepPointScheduleScreenChange : SalePointChange()
    object StepPointScanScreenChange : SalePointChange()
    object StepPointShipmentScreenChange : SalePointChange()
    object StepPointFinishScreenChange : SalePointChange()
    object StepUnknownChange : SalePointChange()
}
