/*
 * Immutable screen state whose helper methods each return a copy with only the named fields
 * changed. Every helper sets isIdle to false, and all other fields keep their previous values.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class ConfirmSignatureViewState(
    val isIdle: Boolean = false,
    val isLoadingContentState: Boolean = false,
    val description: String? = null,
    val agreement: String? = null,
    val errorContentMessage: String? = null,
    val isLoadingSignatureState: Boolean = false,
    val isEmptySignatureState: Boolean = false,
    val isSuccessSignatureState: Boolean = false,
    val errorSignatureMessage: String? = null,
) : DtkBaseState {

    /**
     * Earlier description, agreement and error message stay in place while content reloads.
     */
    fun loadingContentState(): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingContentState = true
    )

    /**
     * errorContentMessage is not cleared, so error followed by success leaves both the texts and
     * the old message set.
     */
    fun successContentState(
        description: String,
        agreement: String,
    ): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingContentState = false,
        description = description,
        agreement = agreement
    )

    fun errorContentState(
        message: String,
    ): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingContentState = false,
        errorContentMessage = message
    )

    /**
     * Keeps any earlier errorSignatureMessage and empty flag.
     */
    fun loadingSignatureState(): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingSignatureState = true
    )

    fun emptySignatureState(): ConfirmSignatureViewState = copy(
        isIdle = false,
        isEmptySignatureState = true
    )

    /**
     * Keeps any earlier signature error message, so error followed by success has both set.
     */
    fun completedStepState(): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingSignatureState = false,
        isSuccessSignatureState = true
    )

    /**
     * Leaves isSuccessSignatureState and isEmptySignatureState as they were.
     */
    fun errorSignatureState(
        message: String,
    ): ConfirmSignatureViewState = copy(
        isIdle = false,
        isLoadingSignatureState = false,
        errorSignatureMessage = message
    )
}
