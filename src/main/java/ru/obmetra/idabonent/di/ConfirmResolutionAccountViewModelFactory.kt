/*
 * Supplies the resolution-confirmation view model with its single use case from the Koin scope.
 * The same use case class is also requested by the account confirmation factory.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.ConfirmResolutionAccountViewModel

internal object ConfirmResolutionAccountViewModelFactory  : Function2<Scope, ParametersHolder, ConfirmResolutionAccountViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmResolutionAccountViewModel {
        // Resolution happens at call time, so a missing definition fails here.
        return ConfirmResolutionAccountViewModel(
            scope.get(ConfirmResolutionAccountUseCase::class)
        )
    }

}
