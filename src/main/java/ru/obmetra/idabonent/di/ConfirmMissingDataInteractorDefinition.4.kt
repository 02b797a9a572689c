package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

/**
 * Takes the service-qualified CardRepository, the same qualifier the other activation confirm
 * steps use, so they share its binding.
 */
private object ConfirmMissingDataInteractorDefinition: (Scope, ParametersHolder) -> ConfirmMissingDataInteractor{
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmMissingDataInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
