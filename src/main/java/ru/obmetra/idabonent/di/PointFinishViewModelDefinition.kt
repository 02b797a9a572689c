/*
 * Koin definition that creates PointFinishViewModel with StepUseCase from the scope; every sale
 * point definition here looks up that same type, so they share an instance only if its binding is
 * a single.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.PointFinishViewModel

internal object PointFinishViewModelDefinition : Function2<Scope, ParametersHolder, PointFinishViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointFinishViewModel =
        PointFinishViewModel(
            scope.get<StepUseCase>()
        )
}
