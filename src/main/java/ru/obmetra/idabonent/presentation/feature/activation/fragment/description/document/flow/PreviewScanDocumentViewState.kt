/*
 * An immutable screen state in which each helper returns a copy for one stage.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PreviewScanDocumentViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Only isIdle changes here, so after loadingState, isLoadingState stays true.
     */
    fun completedStepState() = copy(
        isIdle = true
    )

    fun loadingState() = copy(
        isIdle = false,
        isLoadingState = true
    )

    /**
     * No other helper clears errorMessage, so it stays set in later loading or completed states.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorMessage = message
    )
}
