/*
 * Builds a DisableUserSignatureInteractor on top of another use case, ConfirmUserSignatureUseCase,
 * which it resolves from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.usecase.activation.DisableUserSignatureInteractor

internal object DisableUserSignatureInteractorFactory : Function2<Scope, ParametersHolder, DisableUserSignatureInteractor> {
    /**
     * That use case needs its own Koin definition in this scope, or building this interactor
     * fails.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = DisableUserSignatureInteractor(
        confirmUserSignatureUseCase = scope.get<ConfirmUserSignatureUseCase>()
    )
}
