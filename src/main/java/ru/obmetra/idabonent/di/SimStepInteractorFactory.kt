/*
 * Koin definition that returns a fresh SimStepInteractor, which needs no injected dependencies.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.step.sim.SimStepInteractor

internal object SimStepInteractorFactory : Function2<Scope, ParametersHolder, SimStepInteractor> {
    /**
     * Its lifetime comes from the registration in UseCaseModule, which gives one instance per
     * SimActivity scope.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SimStepInteractor = SimStepInteractor()
}
