/*
 * Holds the flags the adding flow exposes; each transition returns a copy and keeps every field it
 * doesn't name.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PointAddingViewState(
    val isIdle: Boolean = false,
    val isValidateDataState: Boolean = false,
    val isLoadingState: Boolean = false,
    val isSuccessState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {
    /**
     * Other flags are kept, so after errorState an earlier isSuccessState or isValidateDataState
     * stays as it was.
     */
    fun validateDataState(isValidate: Boolean): PointAddingViewState =
        copy(isIdle = false, isValidateDataState = isValidate)

    fun loadingState(): PointAddingViewState =
        copy(isIdle = false, isLoadingState = true)

    fun successState(): PointAddingViewState =
        copy(isIdle = false, isLoadingState = false, isSuccessState = true)

    /**
     * No method here resets errorMessage to null once it is set.
     */
    fun errorState(message: String): PointAddingViewState =
        copy(isIdle = false, isLoadingState = false, errorMessage = message)

    /**
     * Only this transition sets isIdle to true; the other four set it to false.
     */
    fun changeScheduleState(): PointAddingViewState =
        copy(isIdle = true)
}
