package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateSignInInteractor

/**
 * Needs the CARD_QUALIFIER CardRepository in scope, so changing that qualifier in RepositoryModule
 * changes what is injected here.
 */
object GetStateSignInInteractorFactory : (Scope, ParametersHolder) -> GetStateSignInInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStateSignInInteractor =
        GetStateSignInInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
}
