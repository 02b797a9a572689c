/*
 * Creates a GetStateAuthUserInteractor for Koin from the CardRepository held by the given scope;
 * the ParametersHolder is unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateAuthUserInteractor

internal object GetStateAuthUserInteractorFactory : (Scope, ParametersHolder) -> GetStateAuthUserInteractor {
    /**
     * The lookup is qualified with CARD_QUALIFIER, so a default CardRepository binding would not
     * be picked; each call constructs a separate interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStateAuthUserInteractor = GetStateAuthUserInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
