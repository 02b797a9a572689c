package ru.obmetra.idabonent.domain.mapper.country

import ru.obmetra.idabonent.data.ws.dto.country.Country
import ru.obmetra.idabonent.domain.contract.mapper.SelectCountryMapper
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

/**
 * A mapper implementation class for converting [Country] object to [SelectCountryModel] object
 *
 * @property map implementation of the map method to convert [Country]
 * object to [SelectCountryModel] object
 */
class SelectCountryMapperImpl : SelectCountryMapper {

    /**
     * Convert [Country] object to [SelectCountryModel] object
     *
     * @param input [Country] object
     * that will be converted into [SelectCountryModel]
     *
     * @return [SelectCountryModel] object mapped from [Country]
     */
    override fun map(input: Country?): SelectCountryModel {

        // The input itself may be null. In that case every field takes its default: idCountry 0,
        // an empty title and flag URL, and hasRegions false. The same defaults apply field by
        // field when only some fields are missing.
        val idCountryLocal = input?.idCountry ?: 0
        val titleLocal = input?.title ?: ""
        val flagUrlFileLocal = input?.flagUrlFile ?: ""
        val hasRegionsLocal = input?.hasRegions ?: false

        return SelectCountryModel(
            id = idCountryLocal,
            name = titleLocal,
            flagUrl = flagUrlFileLocal,
            hasRegions = hasRegionsLocal
        )
    }
}
