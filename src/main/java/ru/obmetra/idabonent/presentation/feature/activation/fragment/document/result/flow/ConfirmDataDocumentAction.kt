/*
 * Defines every intent the document-confirmation screen can send: check whether the user is
 * authorized, load the document data, clear the local document data, and submit the confirmed data
 * in one of two forms.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow

import java.io.File

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

sealed class ConfirmDataDocumentAction : DtkBaseAction {
    object GetStateAuthUserAction :
        ConfirmDataDocumentAction()
    object GetDataDocumentAction : ConfirmDataDocumentAction()

    data class SendAuthConfirmDataDocumentAction(
        val model: ActivationModel,
    ) : ConfirmDataDocumentAction()

    object ClearLocalDataDocAction : ConfirmDataDocumentAction()

    /**
     * Any of the three files may be null, so a submission can go without some or all of them.
     */
    data class SendConfirmDataDocumentAction(
        val mrzCode: String,
        val idType: Int,
        val data: List<FieldOutModel>,
        val oneSideFile: File?,
        val twoSideFile: File?,
        val faceDocumentFile: File?,
    ) : ConfirmDataDocumentAction()
}
