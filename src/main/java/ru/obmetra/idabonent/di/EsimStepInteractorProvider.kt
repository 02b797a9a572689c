/*
 * Hands Koin a new EsimStepInteractor that needs nothing from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.step.esim.EsimStepInteractor

object EsimStepInteractorProvider : Function2<Scope, ParametersHolder, EsimStepInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimStepInteractor {
        // Neither the scope nor the parameters are used, so every invoke yields an independent
        // instance with no injected dependencies.
        return EsimStepInteractor()
    }
}
