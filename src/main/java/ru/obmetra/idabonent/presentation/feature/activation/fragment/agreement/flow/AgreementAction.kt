/*
 * Defines the two intents the agreement screen dispatches: load the agreement, and finish the
 * step.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class AgreementAction : DtkBaseAction {
    object LoadAgreementAction : AgreementAction()
    object SendCompletedStepAction : AgreementAction()
}
