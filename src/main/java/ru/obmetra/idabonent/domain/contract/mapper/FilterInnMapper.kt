/*
 * Contract converting a DaDataInn search result into a FilterInnModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataInn
import ru.obmetra.idabonent.domain.model.search.FilterInnModel

interface FilterInnMapper : Mapper<DaDataInn, FilterInnModel>
