package ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Models the select-support screen as an immutable set of boolean flags plus an optional error
 * message. The reducer calls one transition method per change, and each returns a copy with isIdle
 * cleared.
 */
data class SelectSupportViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isEnabledAuthState: Boolean = false,
    val isDisabledAuthState: Boolean = false,
    val isAuthState: Boolean = false,
    val isLogoutState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {

    // Each state transition only overrides the listed flags; the rest keep their current values.

    fun disabledAuthState(): SelectSupportViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            isDisabledAuthState = true
        )
    }

    fun enabledAuthState(isAuthorize: Boolean): SelectSupportViewState {
        // Example: after errorState("x"), calling enabledAuthState(false) gives
        // isEnabledAuthState=true and isAuthState=false, and errorMessage is still "x".
        return copy(
            isIdle = false,
            isLoadingState = false,
            isEnabledAuthState = true,
            isAuthState = isAuthorize
        )
    }

    fun errorState(message: String): SelectSupportViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            errorMessage = message
        )
    }

    fun loadingState(): SelectSupportViewState {
        // Loading leaves flags such as isEnabledAuthState unchanged, so a repeated load keeps the
        // previous result flags set while isLoadingState is true.
        return copy(
            isIdle = false,
            isLoadingState = true
        )
    }

    fun logoutAuthState(): SelectSupportViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            isLogoutState = true
        )
    }

}
