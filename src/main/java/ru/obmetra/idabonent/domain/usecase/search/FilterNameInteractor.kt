/*
 * Implements FilterNameUseCase by sending the query of a SearchAddressParam to the repository's
 * name search and returning the resulting Flow directly.
 */
package ru.obmetra.idabonent.domain.usecase.search

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.usecase.FilterNameUseCase
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

class FilterNameInteractor(private val repository: SearchAddressRepository) :
    FilterNameUseCase {

    /**
     * Only the query is used; any kladrRegion in the param has no effect on this search.
     */
    override fun execute(param: SearchAddressParam): Flow<List<FilterNameModel>> {
        return repository.searchName(param.query)
    }
}
