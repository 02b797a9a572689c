/*
 * Builds GetTariffListInteractor for Koin: fetches the CardRepository registered under
 * SERVICE_QUALIFIER and hands it to the constructor; the parameters holder is unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffListInteractor

/**
 * Зависимость GetTariffListInteractor.
 */
internal object GetTariffListInteractorDefinition : Function2<Scope, ParametersHolder, GetTariffListInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetTariffListInteractor {
        // Resolution happens on each invocation, so a missing binding surfaces only when the
        // interactor is first requested.
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return GetTariffListInteractor(repository)
    }
}
