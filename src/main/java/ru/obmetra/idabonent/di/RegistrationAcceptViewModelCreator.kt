/*
 * Builds a RegistrationAcceptViewModel for Koin from a fixed flag plus three use cases resolved
 * from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

/**
 * Koin factory for RegistrationAcceptViewModel. isNeedBalance is always true here, so this factory
 * only ever builds the activation variant.
 */
internal object RegistrationAcceptViewModelCreator : Function2<Scope, ParametersHolder, RegistrationAcceptViewModel> {

    /**
     * Because the holder is never read, a caller cannot pass a different isNeedBalance at
     * resolution time. The GetPaymentBalanceStateUseCase binding goes to
     * statePaymentBalanceUseCase, and the GetStateFeatureUseCase binding goes to
     * stateFeatureUseCase.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): RegistrationAcceptViewModel = RegistrationAcceptViewModel(
        isNeedBalance = true,
        getFinishingTextUseCase = scope.get<GetFinishingTextUseCase>(),
        statePaymentBalanceUseCase = scope.get<GetPaymentBalanceStateUseCase>(),
        stateFeatureUseCase = scope.get<GetStateFeatureUseCase>()
    )
}
