/*
 * Builds PointListViewModel for Koin by resolving GetSalePointListUseCase and StepUseCase from the
 * scope, in the constructor's parameter order; invoke runs once per created view model, so the
 * lookups repeat for each new instance.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.PointListViewModel

internal object PointListViewModelDefinition : Function2<Scope, ParametersHolder, PointListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointListViewModel =
        PointListViewModel(
            scope.get<GetSalePointListUseCase>(),
            scope.get<StepUseCase>()
        )
}
