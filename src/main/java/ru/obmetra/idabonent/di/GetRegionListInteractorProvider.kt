/*
 * Creates a GetRegionListInteractor for Koin. It supplies the CardRepository registered under
 * RepositoryModule.CARD_QUALIFIER and disregards the parameters argument.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetRegionListInteractor

object GetRegionListInteractorProvider : Function2<Scope, ParametersHolder, GetRegionListInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRegionListInteractor {
        // If that named CardRepository binding is absent, scope.get throws instead of building the
        // interactor.
        return GetRegionListInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
