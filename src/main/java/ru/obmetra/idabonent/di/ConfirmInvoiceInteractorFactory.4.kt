package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

/**
 * One instance per ActivationRequestViewModel scope, built with the CARD-qualified CardRepository
 * on first request.
 */
internal object ConfirmInvoiceInteractorFactory : Function2<Scope, ParametersHolder, ConfirmInvoiceInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmInvoiceInteractor = ConfirmInvoiceInteractor(
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
    )
}
