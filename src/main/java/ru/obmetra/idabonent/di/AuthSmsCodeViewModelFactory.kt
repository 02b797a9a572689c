/*
 * Creates the SMS-code authorization view model from a Koin scope by resolving its two use cases
 * each time it is invoked.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.AuthSmsCodeViewModel

internal object AuthSmsCodeViewModelFactory : Function2<Scope, ParametersHolder, AuthSmsCodeViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthSmsCodeViewModel {
        // The request-code use case class is also resolved by the phone factory. Each screen gets
        // whatever the scope's definition for that class yields.
        return AuthSmsCodeViewModel(
            scope.get(GetUserRequestCodeUseCase::class),
            scope.get(ConfirmUserPhoneUseCase::class)
        )
    }

}
