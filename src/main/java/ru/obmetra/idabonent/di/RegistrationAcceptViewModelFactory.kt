/*
 * Builds a RegistrationAcceptViewModel from a Koin scope, passing a fixed first argument and three
 * use cases resolved by explicit type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

/**
 * This object implements the function type (Scope, ParametersHolder) -> T, which is the same type
 * as the Function2 the other factories implement.
 */
internal object RegistrationAcceptViewModelFactory : (Scope, ParametersHolder) -> RegistrationAcceptViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegistrationAcceptViewModel {
        return RegistrationAcceptViewModel(
            false,
            scope.get<GetFinishingTextUseCase>(),
            scope.get<GetPaymentBalanceStateUseCase>(),
            scope.get<GetStateFeatureUseCase>()
        )
    }
}
