/*
 * Builds a CreateSalePointInteractor for Koin, passing it the SalePointRepository resolved from
 * the current scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.CreateSalePointInteractor

internal object CreateSalePointInteractorDefinition : Function2<Scope, ParametersHolder, CreateSalePointInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): CreateSalePointInteractor {
		// Koin's get throws if no unqualified SalePointRepository is declared, and the injection
		// parameters are never read.
		return CreateSalePointInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
