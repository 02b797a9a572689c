/*
 * Koin definition for ConfirmInvoiceInteractor, written as a function-type object, which is the
 * same type as Function2<Scope, ParametersHolder, ConfirmInvoiceInteractor>.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

internal object ConfirmInvoiceInteractorDefinition: (Scope, ParametersHolder) -> ConfirmInvoiceInteractor {
    /**
     * Resolves CardRepository under SERVICE_QUALIFIER; parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmInvoiceInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
