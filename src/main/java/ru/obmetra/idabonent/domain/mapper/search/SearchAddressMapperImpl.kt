/*
 * Converts a DaDataAddress suggestion into a SearchAddressModel by copying its address parts and
 * picking the most specific locality for search. A missing data block or field becomes an empty
 * string.
 */
package ru.obmetra.idabonent.domain.mapper.search

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataAddress
import ru.obmetra.idabonent.domain.contract.mapper.SearchAddressMapper
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

class SearchAddressMapperImpl: SearchAddressMapper {
    override fun map(input: DaDataAddress): SearchAddressModel {
        // Checks settlement, then city, then region, and the first non-empty one supplies both the
        // name and its matching FiasId. For example, an empty settlement with a set city gives
        // city and cityFiasId.
        val (searchName, searchFailId) = if (input.data?.settlement.isNullOrEmpty().not()) {
            Pair(input.data?.settlement ?: "", input.data?.settlementFiasId ?: "")
        } else {
            if (input.data?.city.isNullOrEmpty().not()) {
                Pair(input.data?.city ?: "", input.data?.cityFiasId ?: "")
            } else {
                // Region is used even when it is empty, so both values can end up as empty
                // strings.
                Pair(input.data?.region ?: "", input.data?.regionFiasId ?: "")
            }
        }
        // The last two arguments pass the id before the name, the reverse of how the pair is
        // built.
        return SearchAddressModel(
            input.value ?: "",
            input.data?.nameCountry ?: "",
            input.data?.nameRegion ?: "",
            input.data?.nameCity ?: "",
            input.data?.nameStreet ?: "",
            input.data?.houseNumber ?: "",
            input.data?.kladrCityId ?: "",
            input.data?.postal ?: "",
            searchFailId,
            searchName
        )
    }
}
