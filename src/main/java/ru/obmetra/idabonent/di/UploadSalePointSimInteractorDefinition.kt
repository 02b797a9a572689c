/*
 * Creates an UploadSalePointSimInteractor for Koin and injects the SalePointRepository resolved
 * from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.usecase.salepoint.UploadSalePointSimInteractor

internal object UploadSalePointSimInteractorDefinition : Function2<Scope, ParametersHolder, UploadSalePointSimInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UploadSalePointSimInteractor {
		// This shares the repository lookup with the other sale point definitions, and nothing
		// from parameters is read.
		return UploadSalePointSimInteractor(
			scope.get<SalePointRepository>()
		)
	}
}
