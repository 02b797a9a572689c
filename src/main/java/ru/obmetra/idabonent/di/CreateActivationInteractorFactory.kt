/*
 * Builds a CreateActivationInteractor for Koin using the CardRepository registered without a
 * qualifier.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateActivationInteractor

object CreateActivationInteractorFactory : (Scope, ParametersHolder) -> CreateActivationInteractor {
    /**
     * Unlike the qualified factories here, this resolves the default CardRepository definition,
     * which may be a different instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateActivationInteractor =
        CreateActivationInteractor(scope.get<CardRepository>())
}
