package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

/**
 * Builds an AgreementViewModel. Each dependency is resolved from the scope when this is invoked,
 * and this object keeps none of them.
 */
internal object AgreementViewModelFactory : Function2<Scope, ParametersHolder, AgreementViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AgreementViewModel {
        return AgreementViewModel(
            scope.get<GetAgreementTextUseCase>(),
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
