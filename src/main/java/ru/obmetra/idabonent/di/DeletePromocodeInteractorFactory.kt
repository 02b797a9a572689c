/*
 * Creates a DeletePromocodeInteractor for Koin from the scope's CardRepository; the
 * ParametersHolder is unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.DeletePromocodeInteractor

internal object DeletePromocodeInteractorFactory : (Scope, ParametersHolder) -> DeletePromocodeInteractor {
    /**
     * The CardRepository is taken from the CARD_QUALIFIER binding rather than any default one, and
     * each invoke produces a separate interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeletePromocodeInteractor = DeletePromocodeInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
