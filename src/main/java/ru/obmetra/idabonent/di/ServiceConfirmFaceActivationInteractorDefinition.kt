/*
 * Builds a ConfirmFaceActivationInteractor for Koin using the CardRepository bound to
 * RepositoryModule.SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmFaceActivationInteractor

internal object ServiceConfirmFaceActivationInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmFaceActivationInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmFaceActivationInteractor {
		// This is the same qualified CardRepository that GetStateSignInInteractorDefinition uses,
		// so both interactors receive that binding and not the default one.
		return ConfirmFaceActivationInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
