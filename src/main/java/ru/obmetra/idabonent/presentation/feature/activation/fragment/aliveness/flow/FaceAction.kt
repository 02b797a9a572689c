/*
 * Defines the actions for the face step; the single variant wraps the ConfirmFaceParam to send as
 * a DtkBaseAction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmFaceParam

sealed class FaceAction : DtkBaseAction {

    data class SendFaceAction(
        val param: ConfirmFaceParam
    ) : FaceAction()
}
