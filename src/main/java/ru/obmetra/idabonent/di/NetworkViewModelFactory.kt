/*
 * Builds a NetworkViewModel for Koin from three dependencies resolved from the given scope,
 * ignoring the parameters holder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkViewModel

internal object NetworkViewModelFactory : Function2<Scope, ParametersHolder, NetworkViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkViewModel {
        // Dependencies are resolved on every invoke, not once. Arguments are positional and must
        // keep the constructor's order: step use case, activation use case, socket.
        return NetworkViewModel(
            scope.get<StepUseCase>(),
            scope.get<GetActivationUseCase>(),
            scope.get<IStepSocket>()
        )
    }
}
