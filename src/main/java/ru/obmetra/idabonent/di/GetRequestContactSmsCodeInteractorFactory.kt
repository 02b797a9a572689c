/*
 * Builds a GetRequestContactSmsCodeInteractor for Koin from the unqualified CardRepository
 * definition.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetRequestContactSmsCodeInteractor

object GetRequestContactSmsCodeInteractorFactory : (Scope, ParametersHolder) -> GetRequestContactSmsCodeInteractor {
    /**
     * No qualifier is passed here, so this resolves the default CardRepository binding and not the
     * CARD_QUALIFIER one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRequestContactSmsCodeInteractor =
        GetRequestContactSmsCodeInteractor(scope.get<CardRepository>())
}
