package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

internal object CreateInvoiceActivationInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The repository comes from the SERVICE_QUALIFIER CardRepository binding. Runtime parameters
     * cannot replace it.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = CreateInvoiceActivationInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
