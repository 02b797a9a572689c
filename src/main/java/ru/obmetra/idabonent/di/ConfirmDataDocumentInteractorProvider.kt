/*
 * Builds a ConfirmDataDocumentInteractor from a Koin scope. It injects the CardRepository found
 * under RepositoryModule.CARD_QUALIFIER, and the ParametersHolder argument goes unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

object ConfirmDataDocumentInteractorProvider : Function2<Scope, ParametersHolder, ConfirmDataDocumentInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmDataDocumentInteractor {
        // Each invoke constructs a new interactor, and resolution fails with a Koin exception if
        // that qualified binding is missing.
        return ConfirmDataDocumentInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
