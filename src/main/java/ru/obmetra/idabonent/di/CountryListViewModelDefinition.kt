/*
 * Supplies Koin with a recipe for CountryListViewModel: invoke resolves GetCountryListUseCase from
 * the given scope and passes it to the constructor, and it fails if that use case has no
 * definition.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetCountryListUseCase
import ru.obmetra.idabonent.presentation.feature.country.fragment.CountryListViewModel

internal object CountryListViewModelDefinition : Function2<Scope, ParametersHolder, CountryListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CountryListViewModel =
        CountryListViewModel(
            scope.get<GetCountryListUseCase>()
        )
}
