package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmFaceActivationInteractor

internal object ConfirmFaceActivationInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Takes the CardRepository bound under SERVICE_QUALIFIER. Koin throws at resolution if no
		// binding has that qualifier.
		return ConfirmFaceActivationInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
