package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

object CreateInvoiceActivationInteractorFactory :
    (Scope, ParametersHolder) -> CreateInvoiceActivationInteractor {
    /**
     * Each invocation constructs a new interactor around the CardRepository registered under
     * CARD_QUALIFIER in the given scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateInvoiceActivationInteractor =
        CreateInvoiceActivationInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
