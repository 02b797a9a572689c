/*
 * Produces the company list view model, which depends on a single use case resolved from the Koin
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetCompaniesListUseCase
import ru.obmetra.idabonent.presentation.feature.companies.fragment.CompanyListViewModel

internal object CompanyListViewModelFactory : Function2<Scope, ParametersHolder, CompanyListViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CompanyListViewModel {
        // A new view model is built on every invocation; only the use case's lifetime depends on
        // its own definition.
        return CompanyListViewModel(
            scope.get(GetCompaniesListUseCase::class)
        )
    }

}
