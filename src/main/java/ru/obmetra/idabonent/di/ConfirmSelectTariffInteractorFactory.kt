/*
 * Creates a ConfirmSelectTariffInteractor for Koin, wiring in the CardRepository bound to
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectTariffInteractor

object ConfirmSelectTariffInteractorFactory : (Scope, ParametersHolder) -> ConfirmSelectTariffInteractor {
    /**
     * Lookup is by type plus qualifier, so resolution fails unless a CardRepository is registered
     * with exactly that qualifier.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmSelectTariffInteractor =
        ConfirmSelectTariffInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
