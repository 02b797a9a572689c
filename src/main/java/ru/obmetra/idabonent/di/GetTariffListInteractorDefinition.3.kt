package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffListInteractor

/**
 * Resolves the service-qualified CardRepository each time invoke runs, so it follows whatever this
 * scope binds.
 */
private object GetTariffListInteractorDefinition: (Scope, ParametersHolder) -> GetTariffListInteractor{
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetTariffListInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
