/*
 * Koin definition that builds a ConfirmDataDocumentInteractor around the CardRepository bound
 * under CARD_QUALIFIER, ignoring any definition parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

internal object ConfirmDataDocumentInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmDataDocumentInteractor>{
    /**
     * Each call resolves the repository anew and returns a fresh interactor.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmDataDocumentInteractor(
            repository = scope.get<CardRepository>(
                    qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
