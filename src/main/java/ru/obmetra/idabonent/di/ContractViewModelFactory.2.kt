package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel

/**
 * Builds a ContractViewModel. The scope needs a definition bound to
 * FakeConfirmUserSignatureInteractor, since that exact type is requested.
 */
internal object ContractViewModelFactory : Function2<Scope, ParametersHolder, ContractViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContractViewModel {
        // GetActivationUseCase comes last here, after StepUseCase.
        return ContractViewModel(
            scope.get<GetContractTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>(),
            scope.get<GetActivationUseCase>()
        )
    }
}
