/*
 * Creates a SalePointStepInteractor for Koin. It takes no dependencies, so the scope and the
 * parameters are both unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepInteractor

internal object SalePointStepInteractorDefinition : Function2<Scope, ParametersHolder, SalePointStepInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): SalePointStepInteractor {
		// Each invoke call constructs a fresh instance.
		return SalePointStepInteractor()
	}
}
