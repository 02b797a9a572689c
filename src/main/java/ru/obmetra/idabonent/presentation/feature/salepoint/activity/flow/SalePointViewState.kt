/*
 * Holds which sale point screen is active as Boolean flags plus an idle flag, with one transition
 * per SalePointChange for the reducer to call.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Every step transition below builds a fresh state with one step flag set and isIdle cleared, so
 * the other step flags are reset. After a list change and then a detail change, only the detail flag reads true.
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
     * Copies this state rather than building a new one, so a flag already set stays set: a list
     * state followed by the stub change reads both the list flag and isIdle true.
     */
    fun stepStubScreenState() = this.copy(
        isIdle = true
    )

    /**
     * This and every transition below ignore the current fields, so each gives the same result
     * whatever state it is called on.
     */
    fun stepPointFinishScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointFinishScreenState = true,
    )

    fun stepPointShipmentScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointShipmentScreenState = true,
    )

    fun stepPointScanScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointScanScreenState = true,
    )

    fun stepPointScheduleScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointScheduleScreenState = true,
    )

    fun stepPointAddingScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointAddingScreenState = true,
    )

    fun stepPointVerificationScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointVerificationState = true,
    )

    /**
     * Reached through StepUnknownChange; like the other screen transitions it clears every flag
     * but its own.
     */
    fun stepUnknownState() = SalePointViewState(
        isIdle = false,
        isStepUnknownState = true,
    )

    fun stepPointListScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointListScreenState = true,
    )

    fun stepPointDetailScreenState() = SalePointViewState(
        isIdle = false,
        isStepPointDetailScreenState = true
    )

}
