/*
 * Creates a GetStateSignInInteractor for Koin, passing in the CardRepository resolved from the
 * scope and ignoring the ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateSignInInteractor

internal object GetStateSignInInteractorFactory : (Scope, ParametersHolder) -> GetStateSignInInteractor {
    /**
     * Resolution goes through the CARD_QUALIFIER binding only, and Koin's get throws if it is
     * absent; every invoke yields a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStateSignInInteractor = GetStateSignInInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
