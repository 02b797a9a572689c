/*
 * Creates a CreateInvoiceActivationInteractor for Koin, handing it the CardRepository resolved
 * from the scope and ignoring the ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

internal object CreateInvoiceActivationInteractorFactory : (Scope, ParametersHolder) -> CreateInvoiceActivationInteractor {
    /**
     * The lookup selects the binding registered under CARD_QUALIFIER, and Koin's get throws if no
     * such definition exists; a new interactor results from each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateInvoiceActivationInteractor = CreateInvoiceActivationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
