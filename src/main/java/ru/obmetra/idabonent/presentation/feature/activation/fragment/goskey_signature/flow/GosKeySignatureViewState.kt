/*
 * Holds the immutable screen state. Each transition returns a copy that sets only the fields it
 * names and keeps the rest as they were.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class GosKeySignatureViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isNotCompleteStepState: Boolean = false,
    val errorMessage: String? = null,
) : DtkBaseState {

    fun loadingState() = copy(
        isIdle = false,
        isLoadingState = true
    )

    fun dontCompleteStepState() = copy(
        isIdle = false,
        isLoadingState = false,
        isNotCompleteStepState = true
    )

    /**
     * Only isIdle changes, so any loading, not-completed or error values from earlier states carry
     * over.
     */
    fun completedStepState() = copy(
        isIdle = true
    )

    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorMessage = message
    )

}
