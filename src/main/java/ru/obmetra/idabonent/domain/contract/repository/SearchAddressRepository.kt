/*
 * Declares text searches, each returning a Flow of result lists. It does not extend
 * BaseRepository.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

interface SearchAddressRepository {

    fun searchName(query: String): Flow<List<FilterNameModel>>

    /**
     * type is nullable with no default, so callers that have no type must pass null explicitly.
     */
    fun searchInn(query: String, type: String?): Flow<List<FilterInnModel>>

    fun searchDepartment(query: String): Flow<List<FilterDepartmentModel>>

    fun searchAddresses(query: String): Flow<List<SearchAddressModel>>

    /**
     * Returns the same model as searchAddresses. kladrRegion has no default, so callers must still
     * pass null to leave it out.
     */
    fun searchAddressesWithRegionKladr(
        query: String,
        kladrRegion: Int?,
    ): Flow<List<SearchAddressModel>>
}
