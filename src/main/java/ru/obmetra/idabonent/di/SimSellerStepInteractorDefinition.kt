/*
 * Koin definition for SimSellerStepInteractor, which needs nothing from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.step.sim_seller.SimSellerStepInteractor

/**
 * Шаг продавца SIM
 */
internal object SimSellerStepInteractorDefinition : Function2<Scope, ParametersHolder, SimSellerStepInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SimSellerStepInteractor {
        // No lookups are made; each call just constructs a new instance with no arguments.
        return SimSellerStepInteractor()
    }
}
