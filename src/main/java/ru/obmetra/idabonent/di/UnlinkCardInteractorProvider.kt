/*
 * Supplies Koin with an UnlinkCardInteractor backed by the CardRepository found under
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.UnlinkCardInteractor

object UnlinkCardInteractorProvider : Function2<Scope, ParametersHolder, UnlinkCardInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnlinkCardInteractor {
        // The ParametersHolder is never read, and scope.get throws when the qualified
        // CardRepository binding is missing.
        return UnlinkCardInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
