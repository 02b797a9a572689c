/*
 * Runs an address search through the repository, picking a plain query search or a region-scoped
 * one depending on whether the param carries a kladrRegion. The chosen Flow is returned as is.
 */
package ru.obmetra.idabonent.domain.usecase.search

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

class SearchAddressInteractor(private val repository: SearchAddressRepository) :
    SearchAddressUseCase {

    override fun execute(param: SearchAddressParam): Flow<List<SearchAddressModel>> {
        // A null kladrRegion takes the query-only branch; any non-null value sends both query and
        // region to the region-scoped call.
        return when (param.kladrRegion) {
            null -> {
                repository.searchAddresses(query = param.query)

            }

            else -> {
                // Arguments are passed by name, so their order here does not have to match the
                // repository method's parameter order.
                repository.searchAddressesWithRegionKladr(
                    query = param.query,
                    kladrRegion = param.kladrRegion
                )
            }
        }
    }
}
