/*
 * Builds a GetTariffListInteractor whose CardRepository comes from
 * RepositoryModule.CARD_QUALIFIER, and it ignores call-time parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffListInteractor

object GetTariffListInteractorProvider : Function2<Scope, ParametersHolder, GetTariffListInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTariffListInteractor {
        // A fresh interactor is returned on each invoke, and resolution throws if the qualified
        // CardRepository is not registered.
        return GetTariffListInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
