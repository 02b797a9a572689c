package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

/**
 * Passed parameters are ignored. The repository comes only from the SERVICE_QUALIFIER
 * CardRepository definition.
 */
internal object ConfirmInvoiceInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmInvoiceInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
