/*
 * Actions for the document-processing flow. They either submit data with a
 * ProcessDataDocumentParam, mark the step completed with a RecognizedDocumentModel, or clear local
 * data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam

sealed class ProcessDataDocumentAction : DtkBaseAction {

    class SendProcessDataDocumentAction(val param: ProcessDataDocumentParam) : ProcessDataDocumentAction()
    class SendCompletedStepAction(val model: RecognizedDocumentModel) : ProcessDataDocumentAction()

    /**
     * This action has no payload.
     */
    object ClearLocalDataAction : ProcessDataDocumentAction()
}
