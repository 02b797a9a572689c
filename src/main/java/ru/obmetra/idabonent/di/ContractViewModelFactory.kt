/*
 * Assembles a ContractViewModel from four dependencies, looked up by type in the Koin scope each
 * time it is invoked. The incoming ParametersHolder is never read.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel

object ContractViewModelFactory : (Scope, ParametersHolder) -> ContractViewModel {
    /**
     * Arguments are passed by name, so their order is free, but only each get type argument
     * decides which binding is resolved. confirmUserSignatureUseCase receives
     * FakeConfirmUserSignatureInteractor.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ContractViewModel(
        getContractTextUseCase = scope.get<GetContractTextUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>(),
        getActivationUseCase = scope.get<GetActivationUseCase>()
    )
}
