/*
 * Models the identification-choice screen as one immutable state, where each transition returns a
 * copy that changes only some fields. Fields a transition leaves alone carry over from the
 * previous state, so flags can persist across steps.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class SelectIdentificationViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isEmptyCodeSberAuthState: Boolean = false,
    val isEnabledScanDocumentAuthState: Boolean = false,
    val isEnabledSberAuthState: Boolean = false,
    val isEnabledMobileAuthState: Boolean = false,
    val isEnabledGosuslugiAuthState: Boolean = false,
    val isChangeButtonsState: Boolean = false,
    val mobileIdAuthUrl: String? = null,
    val gosuslugiAuthUrl: String? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    // Keeps isEmptyCodeSberAuthState and errorMessage from the current state
    fun changeButtonsState(
        scanDocumentAvailable: Boolean,
        sberAvailable: Boolean,
        mobileAvailable: Boolean,
        gosuslugiAvailable: Boolean,
        mobileIdAuthUrl: String,
        gosuslugiAuthUrl: String
    ) =
        copy(
            isIdle = false,
            isLoadingState = false,
            isEnabledScanDocumentAuthState = scanDocumentAvailable,
            isEnabledSberAuthState = sberAvailable,
            isEnabledMobileAuthState = mobileAvailable,
            isEnabledGosuslugiAuthState = gosuslugiAvailable,
            isChangeButtonsState = true,
            mobileIdAuthUrl = mobileIdAuthUrl,
            gosuslugiAuthUrl = gosuslugiAuthUrl
        )

    /**
     * Only isIdle changes, so a copy of a loading state is both idle and loading.
     */
    fun completedStepState() =
        copy(
            isIdle = true
        )

    /**
     * The button flags and errorMessage keep their earlier values.
     */
    fun emptyCodeSberAuthState() =
        copy(
            isIdle = false,
            isLoadingState = false,
            isEmptyCodeSberAuthState = true
        )

    /**
     * The button flags and URLs are kept, so buttons shown earlier stay enabled next to the error.
     */
    fun errorState(message: String) =
        copy(
            isIdle = false,
            isLoadingState = false,
            errorMessage = message
        )

    /**
     * errorMessage is not cleared, so an earlier error stays set while loading.
     */
    fun loadingState() =
        copy(
            isIdle = false,
            isLoadingState = true
        )
}
