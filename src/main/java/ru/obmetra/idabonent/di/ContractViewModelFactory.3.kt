package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel

internal object ContractViewModelFactory : (Scope, ParametersHolder) -> ContractViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContractViewModel {
        // Here StepUseCase comes third and GetActivationUseCase last, which follows this
        // constructor. Keep the two in step when the constructor changes.
        return ContractViewModel(
            scope.get<GetContractTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>(),
            scope.get<GetActivationUseCase>()
        )
    }
}
