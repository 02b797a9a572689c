/*
 * Creates an EmailOrPhoneViewModel from three use cases and a step socket, each looked up by type
 * in the given Koin scope, through a function object shaped like a Koin definition that takes the
 * scope and the call's parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.EmailOrPhoneViewModel

object EmailOrPhoneViewModelFactory : Function2<Scope, ParametersHolder, EmailOrPhoneViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailOrPhoneViewModel {
        // Each get is resolved on every invoke, and a type with no definition reachable from the
        // scope makes get throw.
        return EmailOrPhoneViewModel(
            scope.get<ConfirmEmailOrPhoneUseCase>(),
            scope.get<GetCodeCountryUseCase>(),
            scope.get<StepUseCase>(),
            scope.get<IStepSocket>()
        )
    }
}
