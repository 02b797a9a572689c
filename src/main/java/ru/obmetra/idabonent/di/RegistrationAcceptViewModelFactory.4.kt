package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

/**
 * Unlike the other factories here, this one needs no StepUseCase.
 */
internal object RegistrationAcceptViewModelFactory : Function2<Scope, ParametersHolder, RegistrationAcceptViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): RegistrationAcceptViewModel = RegistrationAcceptViewModel(
        isRegistration = false,
        getFinishingTextUseCase = scope.get<GetFinishingTextUseCase>(),
        getPaymentBalanceStateUseCase = scope.get<GetPaymentBalanceStateUseCase>(),
        getStateFeatureUseCase = scope.get<GetStateFeatureUseCase>(),
    )
}
