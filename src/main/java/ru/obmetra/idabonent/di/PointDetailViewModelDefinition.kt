/*
 * Constructs PointDetailViewModel for Koin from two use cases resolved from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSalePointDataUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.PointDetailViewModel

internal object PointDetailViewModelDefinition : Function2<Scope, ParametersHolder, PointDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointDetailViewModel =
        PointDetailViewModel(
            scope.get<UpdateSalePointDataUseCase>(),
            scope.get<StepUseCase>()
        )
}
