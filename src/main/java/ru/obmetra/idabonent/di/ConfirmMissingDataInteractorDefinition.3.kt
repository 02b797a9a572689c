package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

internal object ConfirmMissingDataInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Uses the same SERVICE_QUALIFIER CardRepository binding as the other activation
		// definitions. A missing binding fails at first resolution.
		return ConfirmMissingDataInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
