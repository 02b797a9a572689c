/*
 * Contract converting a DaDataCode search result into a FilterDepartmentModel for filtering.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataCode
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel

interface FilterDepartmentMapper : Mapper<DaDataCode, FilterDepartmentModel>
