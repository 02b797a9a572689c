package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetActivationInteractor

/**
 * Uses the SERVICE_QUALIFIER repository, as the other activation interactors do; swapping
 * qualifiers changes which CardRepository backs it.
 */
private object GetActivationInteractorDefinition: (Scope, ParametersHolder) -> GetActivationInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetActivationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
