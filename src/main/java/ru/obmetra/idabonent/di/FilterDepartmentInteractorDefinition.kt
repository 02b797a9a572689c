/*
 * Koin definition that builds a FilterDepartmentInteractor around the scope's
 * SearchAddressRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.usecase.search.FilterDepartmentInteractor

internal object FilterDepartmentInteractorDefinition :
        Function2<Scope, ParametersHolder, FilterDepartmentInteractor> {

    /**
     * Definition parameters are ignored, so instances differ only by the repository Koin resolves;
     * without an unqualified SearchAddressRepository binding, resolution throws.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        FilterDepartmentInteractor(
            repository = scope.get<SearchAddressRepository>()
        )
}
