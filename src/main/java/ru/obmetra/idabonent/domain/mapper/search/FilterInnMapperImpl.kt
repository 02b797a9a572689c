/*
 * Converts a DaDataInn suggestion into a FilterInnModel made of its value and data.inn.
 */
package ru.obmetra.idabonent.domain.mapper.search

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataInn
import ru.obmetra.idabonent.domain.contract.mapper.FilterInnMapper
import ru.obmetra.idabonent.domain.model.search.FilterInnModel

class FilterInnMapperImpl: FilterInnMapper {
    override fun map(input: DaDataInn): FilterInnModel {
        // Data is read without a safe call, while value and inn each fall back to an empty string.
        return FilterInnModel(
            input.value ?: "",
            input.data.inn ?: ""
        )
    }
}
