/*
 * Builds a ConfirmDataDocumentInteractor for Koin, taking the CardRepository bound under
 * SERVICE_QUALIFIER instead of the default CardRepository binding.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

internal object ConfirmDataDocumentInteractorFactory : Function2<Scope, ParametersHolder, ConfirmDataDocumentInteractor> {
    /**
     * Koin throws at this lookup if no CardRepository is registered with SERVICE_QUALIFIER.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmDataDocumentInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
