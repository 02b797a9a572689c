/*
 * Builds SalePointViewModel for Koin with StepUseCase resolved from the scope, using the same
 * lookup as the other sale point view model definitions.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointViewModel

internal object SalePointViewModelDefinition : Function2<Scope, ParametersHolder, SalePointViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SalePointViewModel =
        SalePointViewModel(
            scope.get<StepUseCase>()
        )
}
