/*
 * Creates a ConfirmPromocodeInteractor for Koin from the CardRepository held by the given scope;
 * the ParametersHolder plays no part.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPromocodeInteractor

internal object ConfirmPromocodeInteractorFactory : (Scope, ParametersHolder) -> ConfirmPromocodeInteractor {
    /**
     * The repository lookup is qualified with CARD_QUALIFIER, so an unqualified CardRepository
     * binding would not satisfy it; every invoke builds a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmPromocodeInteractor = ConfirmPromocodeInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
