/*
 * Builds a GetSalePointListInteractor for Koin from the SalePointRepository found in the
 * requesting scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.GetSalePointListInteractor

internal object GetSalePointListInteractorDefinition: Function2<Scope, ParametersHolder, GetSalePointListInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetSalePointListInteractor {
		// Nothing from parameters is used, so each instance depends only on the resolved
		// repository.
		return GetSalePointListInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
