/*
 * Supplies a dependency-free ServiceStepInteractor to Koin. It is written as a function type,
 * which is the same interface as Function2.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.step.service.ServiceStepInteractor

internal object ServiceStepInteractorDefinition: (Scope, ParametersHolder) -> ServiceStepInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ServiceStepInteractor()
}
