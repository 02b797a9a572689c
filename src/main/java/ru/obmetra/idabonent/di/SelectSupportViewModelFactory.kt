/*
 * Builds the support selection view model from two use cases, one for the user's auth state and
 * one for logout confirmation, resolved from the Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserLogoutUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserStateAuthUseCase
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.SelectSupportViewModel

internal object SelectSupportViewModelFactory : Function2<Scope, ParametersHolder, SelectSupportViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SelectSupportViewModel {
        // Two different use case classes are passed positionally, in the order the constructor
        // declares them.
        return SelectSupportViewModel(
            scope.get(GetUserStateAuthUseCase::class),
            scope.get(ConfirmUserLogoutUseCase::class)
        )
    }

}
