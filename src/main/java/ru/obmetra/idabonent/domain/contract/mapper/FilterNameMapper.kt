/*
 * Contract converting a DaDataName search result into a FilterNameModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataName
import ru.obmetra.idabonent.domain.model.search.FilterNameModel

interface FilterNameMapper : Mapper<DaDataName, FilterNameModel>
