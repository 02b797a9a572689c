/*
 * Immutable screen state for the contract step; each helper returns a copy that changes only the
 * fields it names, so all other fields carry over.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class ContractViewState(
    val isIdle: Boolean = false,
    val isLoadingContractState: Boolean = false,
    val body: String? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun completedStepState() = copy(
        isIdle = true
    )

    /**
     * Body is not cleared, so an error after a successful load keeps the old body, and the
     * fragment renders that body first.
     */
    fun errorContractState(message: String) = copy(
        isIdle = false,
        isLoadingContractState = false,
        errorMessage = message
    )

    fun loadingContractState() = copy(
        isIdle = false,
        isLoadingContractState = true
    )

    fun successContractState(body: String) = copy(
        isIdle = false,
        isLoadingContractState = false,
        body = body
    )
}
