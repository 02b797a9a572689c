/*
 * Converts a possibly null Region into a SelectRegionModel. Only id and title get defaults; the
 * other fields pass through and stay null when absent.
 */
package ru.obmetra.idabonent.domain.mapper.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Region
import ru.obmetra.idabonent.domain.contract.mapper.SelectRegionMapper
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

class SelectRegionMapperImpl : SelectRegionMapper {

    override fun map(input: Region?): SelectRegionModel {
        // A null input and a null idRegion both give id 0.
        return SelectRegionModel(
            id = input?.idRegion ?: 0,
            title = input?.title.orEmpty(),
            idCountry = input?.idCountry,
            regionCode = input?.regionCode,
            kladr = input?.kladr,
            availableToChoose = input?.availableToChoose
        )
    }
}
