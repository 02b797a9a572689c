/*
 * Holds the immutable screen state for confirming a recognized document, where each transition
 * method returns a copy with isIdle forced to false and only its own fields changed. Fields not
 * named in a transition keep their previous values, so flags and messages set earlier persist
 * across later transitions.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel

data class ConfirmDataDocumentViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isNonValidateDataDocumentState: Boolean = false,
    val isCompleteDataDocument: Boolean = false,
    val isUnauthorizedUserState: Boolean = false,
    val isEnabledEditing: Boolean = false,
    val activationModel: ActivationModel? = null,
    val recognizedModel: RecognizedDocumentModel? = null,
    val contractDecline: String? = null,
    val errorMessage: String? = null,
    val finalErrorMessage: String? = null,
) : DtkBaseState {

    /**
     * Stores the recognized document and editing permission but leaves isLoadingState as it was.
     */
    fun fetchDataDocumentState(
        recognizedModel: RecognizedDocumentModel?,
        isEnabledEditing: Boolean
    ) = copy(
        isIdle = false,
        recognizedModel = recognizedModel,
        isEnabledEditing = isEnabledEditing
    )

    /**
     * Only this method sets isLoadingState to true; the result, decline, error and authorization
     * transitions clear it.
     */
    fun loadingState() = copy(isIdle = false, isLoadingState = true)

    fun contractDeclineReasonState(cause: String) =
        copy(isIdle = false, isLoadingState = false, contractDecline = cause)

    fun completeDataDocumentState() =
        copy(isIdle = false, isLoadingState = false, isCompleteDataDocument = true)

    fun nonValidateDataDocumentState() =
        copy(
            isIdle = false,
            isLoadingState = false,
            isNonValidateDataDocumentState = true
        )

    fun unauthorizedUserState() =
        copy(
            isIdle = false,
            isLoadingState = false,
            isUnauthorizedUserState = true
        )

    /**
     * Keeps isUnauthorizedUserState unchanged, so a previously set true value remains alongside
     * the model.
     */
    fun authorizedUserState(model: ActivationModel) =
        copy(
            isIdle = false,
            isLoadingState = false,
            activationModel = model
        )

    fun errorState(message: String) =
        copy(isIdle = false, isLoadingState = false, errorMessage = message)

    /**
     * Sets finalErrorMessage separately from errorMessage, and neither is cleared by any
     * transition here.
     */
    fun finalErrorState(message: String) =
        copy(isIdle = false, isLoadingState = false, finalErrorMessage = message)
}
