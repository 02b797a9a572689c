/*
 * Koin definition that creates an IdentStepInteractor with no injected dependencies.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.step.identification.IdentStepInteractor

internal object IdentStepInteractorDefinition : Function2<Scope, ParametersHolder, IdentStepInteractor> {

    /**
     * Neither the scope nor the parameters are used, and each call yields a new instance.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) = IdentStepInteractor()

}
