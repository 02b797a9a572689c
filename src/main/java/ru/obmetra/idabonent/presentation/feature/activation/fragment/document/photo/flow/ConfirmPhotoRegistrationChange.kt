/*
 * Lists the results that ConfirmPhotoRegistrationReducer turns into view states, covering the info
 * loading step and the photo confirmation step.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow

sealed class ConfirmPhotoRegistrationChange {
    object LoadingInfoChange : ConfirmPhotoRegistrationChange()
    object SuccessInfoChange : ConfirmPhotoRegistrationChange()
    object LoadingConfirmChange : ConfirmPhotoRegistrationChange()
    object EmptyPhotoConfirmChange : ConfirmPhotoRegistrationChange()
    object SuccessConfirmChange : ConfirmPhotoRegistrationChange()
    /**
     * Only ErrorChange carries data, and the reducer stores its message in errorMessage.
     */
    data class ErrorChange(val message: String) : ConfirmPhotoRegistrationChange()
}
