package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

/**
 * Builds a RegistrationAcceptViewModel. It is the only factory here that takes no StepUseCase.
 */
internal object RegistrationAcceptViewModelFactory : Function2<Scope, ParametersHolder, RegistrationAcceptViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RegistrationAcceptViewModel {
        // The leading false is fixed here, so every instance built by this factory gets it.
        return RegistrationAcceptViewModel(
            false,
            scope.get<GetFinishingTextUseCase>(),
            scope.get<GetPaymentBalanceStateUseCase>(),
            scope.get<GetStateFeatureUseCase>()
        )
    }
}
