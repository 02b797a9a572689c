/*
 * Supplies Koin with a ConfirmInvoiceInteractor backed by the CardRepository registered under
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

object ConfirmInvoiceInteractorFactory : (Scope, ParametersHolder) -> ConfirmInvoiceInteractor {
    /**
     * The qualifier selects that named definition; a plain get would look up the unqualified one
     * instead. Parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmInvoiceInteractor =
        ConfirmInvoiceInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
