/*
 * Converts a DaDataName suggestion into a FilterNameModel that carries only its value.
 */
package ru.obmetra.idabonent.domain.mapper.search

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataName
import ru.obmetra.idabonent.domain.contract.mapper.FilterNameMapper
import ru.obmetra.idabonent.domain.model.search.FilterNameModel

class FilterNameMapperImpl: FilterNameMapper {
    override fun map(input: DaDataName): FilterNameModel {
        // A null value becomes an empty string rather than null.
        return FilterNameModel(
            input.value ?: ""
        )
    }
}
