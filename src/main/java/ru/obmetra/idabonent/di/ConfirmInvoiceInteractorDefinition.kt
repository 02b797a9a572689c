package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

/**
 * Подтверждение квитанции
 */
internal object ConfirmInvoiceInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * A new interactor is built per invoke. CardRepository is resolved under CARD_QUALIFIER, and
     * parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmInvoiceInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
