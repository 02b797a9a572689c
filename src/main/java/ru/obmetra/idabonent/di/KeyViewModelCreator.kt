package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyViewModel

/**
 * Koin factory for KeyViewModel. Besides the two use cases, it takes the IStepSocket binding from
 * the data layer and passes it as stepSocket.
 */
internal object KeyViewModelCreator : Function2<Scope, ParametersHolder, KeyViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): KeyViewModel = KeyViewModel(
        stepUseCase = scope.get<StepUseCase>(),
        activationUseCase = scope.get<GetActivationUseCase>(),
        stepSocket = scope.get<IStepSocket>()
    )
}
