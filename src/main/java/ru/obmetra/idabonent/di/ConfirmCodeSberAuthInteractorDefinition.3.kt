package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

internal object ConfirmCodeSberAuthInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Parameters passed at injection are ignored. The only dependency is the CardRepository
		// registered with SERVICE_QUALIFIER.
		return ConfirmCodeSberAuthInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
