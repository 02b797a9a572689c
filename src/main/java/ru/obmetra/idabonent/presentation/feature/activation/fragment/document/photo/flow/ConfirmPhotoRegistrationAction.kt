/*
 * Declares the two inputs of the photo registration confirmation flow: loading its info, and
 * sending a photo that may be null.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow

import java.io.File

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class ConfirmPhotoRegistrationAction : DtkBaseAction {
    object LoadInfoPhotoRegistrationAction : ConfirmPhotoRegistrationAction()
    data class SendPhotoRegistrationAction(val photo: File?) : ConfirmPhotoRegistrationAction()
}
