/*
 * Creates ConfirmMissingDataInteractor for Koin by fetching the service-qualified CardRepository
 * from the scope; nothing is cached, so every invocation yields a new interactor.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

/**
 * Зависимость ConfirmMissingDataInteractor.
 */
internal object ConfirmMissingDataInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmMissingDataInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmMissingDataInteractor {
        // SERVICE_QUALIFIER, not CARD_QUALIFIER, selects which CardRepository binding this
        // interactor receives.
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return ConfirmMissingDataInteractor(repository)
    }
}
