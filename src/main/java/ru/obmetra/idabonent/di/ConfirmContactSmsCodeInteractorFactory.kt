/*
 * Builds a ConfirmContactSmsCodeInteractor for Koin from the CardRepository registered without a
 * qualifier, ignoring any call-time parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmContactSmsCodeInteractor

object ConfirmContactSmsCodeInteractorFactory : (Scope, ParametersHolder) -> ConfirmContactSmsCodeInteractor {
    /**
     * Each call constructs a new interactor; Koin throws if no unqualified CardRepository
     * definition exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmContactSmsCodeInteractor =
        ConfirmContactSmsCodeInteractor(scope.get<CardRepository>())
}
