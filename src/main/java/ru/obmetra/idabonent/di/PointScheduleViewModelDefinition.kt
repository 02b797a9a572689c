/*
 * Supplies PointScheduleViewModel to Koin with only StepUseCase injected; the definition object
 * holds no state and is reused for every creation request.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.PointScheduleViewModel

internal object PointScheduleViewModelDefinition : Function2<Scope, ParametersHolder, PointScheduleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointScheduleViewModel =
        PointScheduleViewModel(
            scope.get<StepUseCase>()
        )
}
