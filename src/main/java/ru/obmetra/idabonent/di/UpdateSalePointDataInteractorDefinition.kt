/*
 * Builds an UpdateSalePointDataInteractor for Koin from the unqualified SalePointRepository in the
 * requesting scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.UpdateSalePointDataInteractor

internal object UpdateSalePointDataInteractorDefinition : Function2<Scope, ParametersHolder, UpdateSalePointDataInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSalePointDataInteractor {
		// Koin throws when no SalePointRepository is declared, and the parameters argument plays
		// no part.
		return UpdateSalePointDataInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
