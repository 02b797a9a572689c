/*
 * Creates a GetSalePointSimInteractor for Koin and hands it the unqualified SalePointRepository
 * resolved from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.GetSalePointSimInteractor

internal object GetSalePointSimInteractorDefinition : Function2<Scope, ParametersHolder, GetSalePointSimInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetSalePointSimInteractor {
		// The lookup runs on each invocation, and the injection parameters are ignored.
		return GetSalePointSimInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
