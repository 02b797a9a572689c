/*
 * Results fed to ContractReducer: loading started, contract body loaded, an error message, or the
 * step completed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow

sealed class ContractChange {
    object LoadingContractChange : ContractChange()
    data class SuccessContractChange(val body: String) : ContractChange()
    data class ErrorChange(val message: String) : ContractChange()
    object CompletedStepChange : ContractChange()
}
