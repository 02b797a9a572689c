package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.step.service.ServiceStepInteractor

internal object ServiceStepInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Built without dependencies. The scope and parameters are never read.
		return ServiceStepInteractor()
	}
}
