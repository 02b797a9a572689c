/*
 * Creates a GetTariffInfoInteractor for Koin from the scope's CardRepository, with the
 * ParametersHolder ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffInfoInteractor

internal object GetTariffInfoInteractorFactory : (Scope, ParametersHolder) -> GetTariffInfoInteractor {
    /**
     * Only the CardRepository registered under CARD_QUALIFIER satisfies this lookup, and each call
     * builds a new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTariffInfoInteractor = GetTariffInfoInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
