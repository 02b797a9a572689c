/*
 * Creates a SendEsimTariffEsimInteractor for Koin, backed by the CardRepository bound to
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.SendEsimTariffEsimInteractor

object SendEsimTariffEsimInteractorFactory : (Scope, ParametersHolder) -> SendEsimTariffEsimInteractor {
    /**
     * Resolution throws if no CardRepository is registered under that qualifier in this scope or
     * its parents.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendEsimTariffEsimInteractor =
        SendEsimTariffEsimInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
