/*
 * Creates a GetVerificationRequestInteractor for Koin and passes it the SalePointRepository
 * resolved from the requesting scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.GetVerificationRequestInteractor

internal object GetVerificationRequestInteractorDefinition : Function2<Scope, ParametersHolder, GetVerificationRequestInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetVerificationRequestInteractor {
		// This uses the same repository lookup as the other sale point definitions, and the
		// ParametersHolder argument is not used.
		return GetVerificationRequestInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
