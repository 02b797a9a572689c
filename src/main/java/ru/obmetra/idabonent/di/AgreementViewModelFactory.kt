/*
 * Builds an AgreementViewModel by resolving its three use cases from the Koin scope. The object
 * has the same function shape as a Koin definition, so it can be used wherever a definition lambda
 * is expected.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

object AgreementViewModelFactory : (Scope, ParametersHolder) -> AgreementViewModel {
    /**
     * Parameters passed at injection are ignored, and each call creates a new view model.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AgreementViewModel(
        getAgreementTextUseCase = scope.get<GetAgreementTextUseCase>(),
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
