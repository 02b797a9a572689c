/*
 * A pure function that turns the current ContractViewState and one ContractChange into the next
 * state by calling the matching copy helper.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow

class ContractReducer : (ContractViewState, ContractChange) -> ContractViewState {

    override fun invoke(state: ContractViewState, change: ContractChange): ContractViewState {
        // The when is exhaustive over the sealed class, so a new change type will not compile
        // until it is handled here.
        return when(change) {
            is ContractChange.LoadingContractChange -> state.loadingContractState()
            is ContractChange.SuccessContractChange -> state.successContractState(change.body)
            is ContractChange.ErrorChange -> state.errorContractState(change.message)
            is ContractChange.CompletedStepChange -> state.completedStepState()
        }
    }
}
