/*
 * Creates a GetRequestSmsCodeInteractor for Koin, giving it the CardRepository resolved from the
 * given scope and ignoring the ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetRequestSmsCodeInteractor

internal object GetRequestSmsCodeInteractorFactory : (Scope, ParametersHolder) -> GetRequestSmsCodeInteractor {
    /**
     * Only the binding under CARD_QUALIFIER matches this lookup, so a missing qualified definition
     * makes Koin's get throw; each invoke returns a new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRequestSmsCodeInteractor = GetRequestSmsCodeInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER))
}
