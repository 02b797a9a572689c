/*
 * Builds the phone-entry authorization view model from a Koin scope. The object is a function of
 * scope and parameters, which is the shape of a Koin definition. Each call creates a new view
 * model.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.AuthPhoneViewModel

internal object AuthPhoneViewModelFactory : Function2<Scope, ParametersHolder, AuthPhoneViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthPhoneViewModel {
        // Dependencies are resolved by class and passed by position, so their order must match the
        // view model's constructor.
        return AuthPhoneViewModel(
            scope.get(GetUserRequestCodeUseCase::class),
            scope.get(GetCodeCountryUseCase::class)
        )
    }

}
