package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetRegionListInteractor

/**
 * Needs the CardRepository bound under SERVICE_QUALIFIER; an unqualified or card-qualified binding
 * will not satisfy this lookup.
 */
private object GetRegionListInteractorDefinition: (Scope, ParametersHolder) -> GetRegionListInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetRegionListInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
