/*
 * Immutable screen state whose helpers return copies that change only the fields they name,
 * carrying the rest over.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Состояние [ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.GosKeyPrepareDocsFragment]
 */
data class GosKeyPrepareDocsViewState(
    // Состояние покоя
    val isIdle: Boolean = false,

    // Состояние загрузки
    val isLoadingState: Boolean = false,

    // Состояние ошибки
    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Touches only isIdle: after loadingState this yields isIdle true with isLoadingState still
     * true.
     */
    fun completedStepState() = copy(isIdle = true)

    /**
     * Keeps any earlier errorMessage.
     */
    fun loadingState() = copy(isIdle = false, isLoadingState = true)

    fun errorState(message: String) =
        copy(isIdle = false, isLoadingState = false, errorMessage = message)
}
