/*
 * Builds a DisableEsiaUserSignatureInteractor for Koin, whose only dependency is a
 * ConfirmUserSignatureUseCase rather than a repository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.usecase.activation.DisableEsiaUserSignatureInteractor

object DisableEsiaUserSignatureInteractorFactory : (Scope, ParametersHolder) -> DisableEsiaUserSignatureInteractor {
    /**
     * Resolves ConfirmUserSignatureUseCase by type alone, so exactly one unqualified binding of
     * that interface must be reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisableEsiaUserSignatureInteractor =
        DisableEsiaUserSignatureInteractor(scope.get<ConfirmUserSignatureUseCase>())
}
