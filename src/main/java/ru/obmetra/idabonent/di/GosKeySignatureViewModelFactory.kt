/*
 * Builds a GosKeySignatureViewModel with only GetActivationUseCase and StepUseCase, both resolved
 * from the Koin scope when the definition runs.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel

object GosKeySignatureViewModelFactory : (Scope, ParametersHolder) -> GosKeySignatureViewModel {
    /**
     * If either type has no binding in the scope, the lookup throws and no view model is built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GosKeySignatureViewModel(
        activationUseCase = scope.get<GetActivationUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
