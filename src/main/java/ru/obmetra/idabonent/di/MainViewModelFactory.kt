/*
 * Assembles the main screen view model, the largest here. It takes a socket provider and six use
 * cases covering sessions, push tokens, payment balance state and activation status, all from the
 * Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.domain.contract.usecase.CreateSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetLastActivationStatusUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdatePushTokenUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSessionUseCase
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainViewModel

internal object MainViewModelFactory : Function2<Scope, ParametersHolder, MainViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MainViewModel {
        // The socket provider is passed first here, unlike in the chat factory, because arguments
        // follow this constructor's own order. A new constructor parameter needs a matching lookup
        // at the same position.
        return MainViewModel(
            scope.get(SocketProvider::class),
            scope.get(CreateSessionUseCase::class),
            scope.get(UpdateSessionUseCase::class),
            scope.get(UpdatePushTokenUseCase::class),
            scope.get(GetPaymentBalanceStateUseCase::class),
            scope.get(GetStateActivationUseCase::class),
            scope.get(GetLastActivationStatusUseCase::class)
        )
    }

}
