/*
 * Supplies Koin with a GetEsimTariffInfoInteractor built on the CardRepository registered under
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetEsimTariffInfoInteractor

object GetEsimTariffInfoInteractorFactory : (Scope, ParametersHolder) -> GetEsimTariffInfoInteractor {
    /**
     * Call-time parameters are ignored; the only input is the qualified repository fetched from
     * the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetEsimTariffInfoInteractor =
        GetEsimTariffInfoInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
