package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.common.CodeCountry
import ru.obmetra.idabonent.domain.contract.mapper.CodeCountryMapper
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

/**
 * A mapper implementation class for converting [CodeCountry] object to [CodeCountryModel] object
 *
 * @property map implementation of the map method to convert [CodeCountry]
 * object to [CodeCountryModel] object
 */
class CodeCountryMapperImpl : CodeCountryMapper {

    /**
     * Convert [CodeCountry] object to [CodeCountryModel] object
     *
     * @param input [CodeCountry] object
     * that will be converted to [CodeCountryModel]
     *
     * @return [CodeCountryModel] object mapped from [CodeCountry]
     */
    override fun map(input: CodeCountry): CodeCountryModel {
        // Every missing DTO field gets a fixed default, so the model never holds null. The numeric
        // id and codePhone fall back to 0, and the text fields fall back to an empty string.
        val idLocal = input.id ?: 0
        val titleLocal = if (input.title == null) "" else input.title
        val codeCountryLocal = if (input.codeCountry == null) "" else input.codeCountry
        val codePhoneLocal = if (input.codePhone == null) 0 else input.codePhone
        val maskLocal = if (input.mask == null) "" else input.mask
        val flagUrlFileLocal = if (input.flagUrlFile == null) "" else input.flagUrlFile

        // Arguments are passed by name, so codePhone and codeCountry may appear here in a
        // different order from the locals without swapping values.
        return CodeCountryModel(
            id = idLocal,
            title = titleLocal,
            codePhone = codePhoneLocal,
            codeCountry = codeCountryLocal,
            mask = maskLocal,
            urlFlag = flagUrlFileLocal
        )
    }
}
