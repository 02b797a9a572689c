package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateAuthUserInteractor

/**
 * Reads the CardRepository bound under CARD_QUALIFIER, and a missing binding fails whenever this
 * interactor is requested.
 */
object GetStateAuthUserInteractorFactory : (Scope, ParametersHolder) -> GetStateAuthUserInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStateAuthUserInteractor =
        GetStateAuthUserInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
