/*
 * Implements FilterInnUseCase by passing the query and type of a SearchInnParam to the
 * repository's INN search and returning its Flow as is.
 */
package ru.obmetra.idabonent.domain.usecase.search

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.usecase.FilterInnUseCase
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchInnParam

class FilterInnInteractor(private val repository: SearchAddressRepository) :
    FilterInnUseCase {

    /**
     * Both values go through unchecked, so what an empty query or an unknown type yields is up to
     * the repository.
     */
    override fun execute(param: SearchInnParam): Flow<List<FilterInnModel>> {
        return repository.searchInn(param.query, param.type)
    }
}
