package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

/**
 * Depends only on the service-qualified CardRepository; nothing from the call parameters reaches
 * the interactor.
 */
private object ConfirmDataDocumentInteractorDefinition: (Scope, ParametersHolder) -> ConfirmDataDocumentInteractor{
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmDataDocumentInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
