package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

/**
 * Builds a ConfirmSignatureViewModel from the given Koin scope, and each call returns a new
 * instance.
 */
internal object ConfirmSignatureViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSignatureViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmSignatureViewModel {
        // The arguments are positional, so their order must match the constructor.
        return ConfirmSignatureViewModel(
            scope.get<ConfirmUserSignatureUseCase>(),
            scope.get<GetSignatureContentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
