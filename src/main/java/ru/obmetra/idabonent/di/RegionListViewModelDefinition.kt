/*
 * Koin definition for RegionListViewModel: invoke takes GetRegionListUseCase from the scope and
 * hands it to the constructor, so the view model never looks up its own dependency.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetRegionListUseCase
import ru.obmetra.idabonent.presentation.feature.region.fragment.RegionListViewModel

internal object RegionListViewModelDefinition : Function2<Scope, ParametersHolder, RegionListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegionListViewModel =
        RegionListViewModel(
            scope.get<GetRegionListUseCase>()
        )
}
