/*
 * Immutable screen state; each method returns a copy with some flags changed, and the reducer
 * picks which one to call.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class ConfirmAccountViewState(
        val isIdle: Boolean = false,
        val isLoadingConfirmState: Boolean = false,
        val isSuccessConfirmState: Boolean = false,
        val isLoadingRequestCodeState: Boolean = false,
        val isSuccessRequestCodeState: Boolean = false,
        val errorMessage: String? = null
) : DtkBaseState {
    /**
     * Fields not named in copy keep their old values, so a prior errorMessage or success flag
     * carries into a new loading state.
     */
    fun loadingConfirmState() = copy(isIdle = false, isLoadingConfirmState = true)
    fun successConfirmState() = copy(isIdle = false, isLoadingConfirmState = false, isSuccessConfirmState = true)

    fun loadingRequestCodeState() = copy(isIdle = false, isLoadingRequestCodeState = true)
    fun successRequestCodeState() = copy(isIdle = false, isLoadingRequestCodeState = false, isSuccessRequestCodeState = true)

    /**
     * Clears both loading flags but keeps the success flags, so a failed confirm after a sent code
     * still has isSuccessRequestCodeState true.
     */
    fun errorState(message: String) = copy(isIdle = false,
            isLoadingConfirmState = false,
            isLoadingRequestCodeState = false,
            errorMessage = message)
}
