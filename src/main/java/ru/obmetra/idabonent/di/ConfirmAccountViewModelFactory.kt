/*
 * Builds the account confirmation view model from two confirmation use cases, one of them the
 * resolution variant, both resolved from the Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmAccountUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.ConfirmAccountViewModel

internal object ConfirmAccountViewModelFactory  : Function2<Scope, ParametersHolder, ConfirmAccountViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmAccountViewModel {
        // Passed by position, so reordering the constructor's parameters requires reordering these
        // lookups to match.
        return ConfirmAccountViewModel(
            scope.get(ConfirmAccountUseCase::class),
            scope.get(ConfirmResolutionAccountUseCase::class)
        )
    }

}
