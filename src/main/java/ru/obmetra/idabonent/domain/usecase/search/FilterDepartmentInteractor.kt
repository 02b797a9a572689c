/*
 * Implements FilterDepartmentUseCase by handing only the query of a SearchAddressParam to the
 * repository's department search and returning that Flow unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.search

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.usecase.FilterDepartmentUseCase
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

class FilterDepartmentInteractor(private val repository: SearchAddressRepository) :
    FilterDepartmentUseCase {

    /**
     * Other fields of the param, such as kladrRegion, are ignored here, and no mapping, filtering
     * or error handling is added on top of the repository's Flow.
     */
    override fun execute(param: SearchAddressParam): Flow<List<FilterDepartmentModel>> {
        return repository.searchDepartment(param.query)
    }
}
