/*
 * Converts a DaDataCode suggestion into a FilterDepartmentModel holding the code and name from its
 * data block.
 */
package ru.obmetra.idabonent.domain.mapper.search

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataCode
import ru.obmetra.idabonent.domain.contract.mapper.FilterDepartmentMapper
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel

class FilterDepartmentMapperImpl: FilterDepartmentMapper {
    override fun map(input: DaDataCode): FilterDepartmentModel {
        // A null data block or a null field gives an empty string, so the model never receives
        // null.
        return FilterDepartmentModel(
            input.data?.code ?: "",
            input.data?.name ?: ""
        )
    }
}
