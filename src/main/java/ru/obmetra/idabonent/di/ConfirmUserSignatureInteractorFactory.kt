/*
 * Creates a ConfirmUserSignatureInteractor for Koin from the CardRepository bound to
 * RepositoryModule.CARD_QUALIFIER; passed parameters are ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

object ConfirmUserSignatureInteractorFactory : (Scope, ParametersHolder) -> ConfirmUserSignatureInteractor {
    /**
     * Each invocation yields a new interactor; how long Koin keeps it depends on how this factory
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmUserSignatureInteractor =
        ConfirmUserSignatureInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
