/*
 * Creates an EsimViewModel by pulling two use cases and the IStepSocket from the Koin scope. This
 * lets the view model reach the step socket directly, alongside StepUseCase.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimViewModel

object EsimViewModelFactory : (Scope, ParametersHolder) -> EsimViewModel {
    /**
     * Injection parameters are ignored, and every call builds a new view model.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = EsimViewModel(
        stepUseCase = scope.get<StepUseCase>(),
        activationUseCase = scope.get<GetActivationUseCase>(),
        stepSocket = scope.get<IStepSocket>(),
    )
}
