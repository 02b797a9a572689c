package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

object ConfirmSignatureViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSignatureViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmSignatureViewModel {
        // Order matches the constructor: signature confirmation, then content retrieval, then
        // StepUseCase. Each get throws if its type is unbound.
        return ConfirmSignatureViewModel(
            scope.get<ConfirmUserSignatureUseCase>(),
            scope.get<GetSignatureContentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
