/*
 * Two intents the contract step dispatches: load the contract, and mark the step completed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class ContractAction : DtkBaseAction {
    object LoadContractAction : ContractAction()
    object SendCompletedStepAction : ContractAction()
}
