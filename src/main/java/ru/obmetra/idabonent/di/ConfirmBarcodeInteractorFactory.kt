/*
 * Creates a ConfirmBarcodeInteractor for Koin, passing it the CardRepository resolved from the
 * given scope; the ParametersHolder is ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmBarcodeInteractor

internal object ConfirmBarcodeInteractorFactory : (Scope, ParametersHolder) -> ConfirmBarcodeInteractor {
    /**
     * Only the CardRepository bound under CARD_QUALIFIER matches this lookup, and each call
     * constructs a fresh interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmBarcodeInteractor = ConfirmBarcodeInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
