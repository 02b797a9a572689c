/*
 * Koin definition that builds UnlinkCardInteractor around the CardRepository bound with
 * CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.UnlinkCardInteractor

internal object UnlinkCardInteractorDefinition: (Scope, ParametersHolder) -> UnlinkCardInteractor {
    /**
     * Parameters are ignored; every call resolves the repository and returns a new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        UnlinkCardInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
