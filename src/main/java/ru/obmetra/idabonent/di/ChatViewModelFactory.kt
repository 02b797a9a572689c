/*
 * Wires the support chat view model with five chat and account use cases, plus two socket objects
 * from the data layer.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.data.ws.socket.chat.IChatSocket
import ru.obmetra.idabonent.domain.contract.usecase.CreateMessageChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FetchEarlierMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FetchMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAccountCheckUseCase
import ru.obmetra.idabonent.domain.contract.usecase.NotifyReadMessageChatUseCase
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.ChatViewModel

internal object ChatViewModelFactory : Function2<Scope, ParametersHolder, ChatViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChatViewModel {
        // The chat socket is requested by its interface type, so the concrete implementation is
        // whatever the scope binds to that interface. Arguments are positional: the two socket
        // dependencies come last here, matching the constructor.
        return ChatViewModel(
            scope.get(FetchMessagesChatUseCase::class),
            scope.get(FetchEarlierMessagesChatUseCase::class),
            scope.get(CreateMessageChatUseCase::class),
            scope.get(NotifyReadMessageChatUseCase::class),
            scope.get(GetAccountCheckUseCase::class),
            scope.get(IChatSocket::class),
            scope.get(SocketProvider::class)
        )
    }

}
