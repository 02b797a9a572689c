/*
 * Builds a GetStateSignInInteractor for Koin with the CardRepository registered under
 * RepositoryModule.SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateSignInInteractor

internal object GetStateSignInInteractorDefinition : Function2<Scope, ParametersHolder, GetStateSignInInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetStateSignInInteractor {
		// The qualifier selects that specific CardRepository binding rather than the unqualified
		// one, and Koin throws if nothing is declared under it.
		return GetStateSignInInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
