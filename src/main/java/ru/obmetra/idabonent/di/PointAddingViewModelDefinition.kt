/*
 * Koin recipe for PointAddingViewModel, one of the sale point view models that needs only
 * StepUseCase; resolution happens lazily inside invoke, not when the module is declared.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.PointAddingViewModel

internal object PointAddingViewModelDefinition : Function2<Scope, ParametersHolder, PointAddingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointAddingViewModel =
        PointAddingViewModel(
            scope.get<StepUseCase>()
        )
}
