/*
 * Inputs of the signature confirmation screen: one asks for the screen's text content, the other
 * submits a signature file that may be null.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow

import java.io.File

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class ConfirmSignatureAction : DtkBaseAction {
    object GetContentAction : ConfirmSignatureAction()

    data class SendConfirmSignatureAction(val file: File?) : ConfirmSignatureAction()
}
