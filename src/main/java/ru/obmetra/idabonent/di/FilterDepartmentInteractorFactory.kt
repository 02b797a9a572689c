/*
 * Supplies UseCaseModule with a Koin definition that wraps the scope's SearchAddressRepository in
 * a FilterDepartmentInteractor.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.usecase.search.FilterDepartmentInteractor

internal object FilterDepartmentInteractorFactory :
    Function2<Scope, ParametersHolder, FilterDepartmentInteractor> {
    /**
     * Koin runs this when it needs a new instance, and resolution throws if no
     * SearchAddressRepository is bound.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): FilterDepartmentInteractor =
        FilterDepartmentInteractor(
            scope.get(SearchAddressRepository::class)
        )
}
