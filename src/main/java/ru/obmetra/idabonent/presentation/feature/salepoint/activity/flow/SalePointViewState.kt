package ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Every transition below copies the state, sets one step flag and clears isIdle, but never resets
 * the other step flags. After a list change and then a detail change, both flags read true.
 */
data class SalePointViewState(
    val isIdle: Boolean = false,
    val isStepPointListScreenState: Boolean = false,
    val isStepPointDetailScreenState: Boolean = false,
    val isStepPointVerificationState: Boolean = false,
    val isStepPointAddingScreenState: Boolean = false,
    val isStepPointScheduleScreenState: Boolean = false,
    val isStepPointScanScreenState: Boolean = false,
    val isStepPointShipmentScreenState: Boolean = false,
    val isStepPointFinishScreenState: Boolean = false,
    val isStepUnknownState: Boolean = false
) : DtkBaseState {

    /**
     * Only sets isIdle; any step flag already true stays true.
     */
    fun stepStubScreenState() = this.copy(
        isIdle = true
    )

    fun stepPointFinishScreenState() = this.copy(
        isIdle = false,
        isStepPointFinishScreenState = true,
    )

    fun stepPointShipmentScreenState() = this.copy(
        isIdle = false,
        isStepPointShipmentScreenState = true,
    )

    fun stepPointScanScreenState() = this.copy(
        isIdle = false,
        isStepPointScanScreenState = true,
    )

    fun stepPointScheduleScreenState() = this.copy(
        isIdle = false,
        isStepPointScheduleScreenState = true,
    )

    fun stepPointAddingScreenState() = this.copy(
        isIdle = false,
        isStepPointAddingScreenState = true,
    )

    fun stepPointVerificationScreenState() = this.copy(
        isIdle = false,
        isStepPointVerificationState = true,
    )

    fun stepUnknownState() = this.copy(
        isIdle = false,
        isStepUnknownState = true,
    )

    fun stepPointListScreenState() = this.copy(
        isIdle = false,
        isStepPointListScreenState = true,
    )

    fun stepPointDetailScreenState() = this.copy(
        isIdle = false,
        isStepPointDetailScreenState = true
    )

}
