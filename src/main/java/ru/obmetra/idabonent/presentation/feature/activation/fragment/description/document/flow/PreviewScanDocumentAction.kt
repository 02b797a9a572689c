/*
 * Defines the actions this screen sends into its MVI flow as a sealed set, so that handlers can
 * match every case.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam

sealed class PreviewScanDocumentAction : DtkBaseAction {

    object GetStateButtonsAuthAction : PreviewScanDocumentAction()
    object GetActivationStateAction : PreviewScanDocumentAction()
    object SendCompletedStepAction : PreviewScanDocumentAction()

    /**
     * This is the only action that carries a payload, so it is a data class.
     */
    data class ConfirmationCodeSberAuthAction(val param: ConfirmCodeSberAuthParam) : PreviewScanDocumentAction()
}
