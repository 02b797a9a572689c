/*
 * Creates a GetActivationInteractor for Koin using the CardRepository found in the given scope,
 * with the ParametersHolder ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetActivationInteractor

internal object GetActivationInteractorFactory : (Scope, ParametersHolder) -> GetActivationInteractor {
    /**
     * Resolution is limited to the CARD_QUALIFIER binding, and each call yields a fresh
     * interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetActivationInteractor = GetActivationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
