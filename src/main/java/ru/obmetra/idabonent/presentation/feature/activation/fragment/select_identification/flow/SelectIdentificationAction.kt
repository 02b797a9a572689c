/*
 * Lists the actions this screen's MVI flow accepts: fetching auth button states, fetching
 * activation state, completing the step, and confirming a Sber auth code with its parameters.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam

sealed class SelectIdentificationAction : DtkBaseAction {

    object GetStateButtonsAuthAction : SelectIdentificationAction()

    object GetActivationStateAction : SelectIdentificationAction()

    object SendCompletedStepAction : SelectIdentificationAction()

    data class ConfirmationCodeSberAuthAction(val param: ConfirmCodeSberAuthParam) : SelectIdentificationAction()
}
