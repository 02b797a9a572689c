/*
 * Produces a ConfirmMissingDataInteractor for Koin. It draws the CardRepository from
 * RepositoryModule.CARD_QUALIFIER and never reads the supplied ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

object ConfirmMissingDataInteractorProvider : Function2<Scope, ParametersHolder, ConfirmMissingDataInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmMissingDataInteractor {
        // A missing qualified CardRepository makes scope.get throw, so this provider only works
        // once that repository is registered.
        return ConfirmMissingDataInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
