/*
 * Koin definition that hands GetActivationInteractor a CardRepository chosen by
 * RepositoryModule.SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetActivationInteractor

/**
 * Зависимость GetActivationInteractor.
 */
internal object GetActivationInteractorDefinition : Function2<Scope, ParametersHolder, GetActivationInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetActivationInteractor {
        // It uses SERVICE_QUALIFIER rather than the CARD_QUALIFIER of the promocode definitions,
        // so activation data is read through that separate binding key.
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return GetActivationInteractor(repository)
    }
}
