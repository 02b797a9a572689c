/*
 * Holds the flags and error text for the photo registration confirmation screen. Each method
 * returns a copy that changes only the fields it names and keeps every other field from the
 * previous state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Every transition method below sets isIdle to false.
 */
data class ConfirmPhotoRegistrationViewState(
    val isIdle: Boolean = false,
    val isLoadingInfoState: Boolean = false,
    val isEmptyPhotoConfirmState: Boolean = false,
    val isLoadingConfirmState: Boolean = false,
    val isSuccessConfirmState: Boolean = false,
    val errorMessage: String? = null,
) : DtkBaseState {

    /**
     * Only ends info loading. errorMessage and the confirm flags keep their previous values.
     */
    fun successInfoState(): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isLoadingInfoState = false,
        )
    }

    fun loadingInfoState(): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isLoadingInfoState = true,
        )
    }

    /**
     * This leaves errorMessage untouched, so a retry still carries it, and clears
     * isEmptyPhotoConfirmState.
     */
    fun loadingConfirmState(): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isEmptyPhotoConfirmState = false,
            isLoadingConfirmState = true,
        )
    }

    /**
     * Also ends a confirm in progress: after LoadingConfirmChange and then
     * EmptyPhotoConfirmChange, isLoadingConfirmState is false and isEmptyPhotoConfirmState is
     * true.
     */
    fun emptyPhotoConfirmState(): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isEmptyPhotoConfirmState = true,
            isLoadingConfirmState = false,
        )
    }

    /**
     * isEmptyPhotoConfirmState and errorMessage are left as they were.
     */
    fun successConfirmState(): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isLoadingConfirmState = false,
            isSuccessConfirmState = true,
        )
    }

    /**
     * Clears both loading flags but keeps isSuccessConfirmState and isEmptyPhotoConfirmState
     * unchanged.
     */
    fun errorPhotoRegistrationState(message: String): ConfirmPhotoRegistrationViewState {
        return copy(
            isIdle = false,
            isLoadingInfoState = false,
            isLoadingConfirmState = false,
            errorMessage = message,
        )
    }
}
