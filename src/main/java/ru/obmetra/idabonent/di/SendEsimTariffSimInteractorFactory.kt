/*
 * Creates a SendEsimTariffSimInteractor for Koin, handing it the CardRepository found in the given
 * scope; the ParametersHolder plays no part.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.SendEsimTariffSimInteractor

internal object SendEsimTariffSimInteractorFactory : (Scope, ParametersHolder) -> SendEsimTariffSimInteractor {
    /**
     * The lookup is restricted to the CARD_QUALIFIER binding, so an unqualified CardRepository
     * would not match; each invoke produces a fresh interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendEsimTariffSimInteractor = SendEsimTariffSimInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
