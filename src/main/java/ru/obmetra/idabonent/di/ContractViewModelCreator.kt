/*
 * Builds a ContractViewModel for Koin from four bindings looked up in the current scope. Nothing
 * from the ParametersHolder reaches the view model.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel

object ContractViewModelCreator : Function2<Scope, ParametersHolder, ContractViewModel> {

    /**
     * Named arguments are evaluated in the written order, so the scope lookups happen in this
     * order too. The first lookup that has no binding throws before the later ones run.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ContractViewModel = ContractViewModel(
        getContractTextUseCase = scope.get<GetContractTextUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>(),
        getActivationUseCase = scope.get<GetActivationUseCase>()
    )
}
