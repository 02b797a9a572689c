package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.company.Company
import ru.obmetra.idabonent.domain.contract.mapper.CompanyMapper
import ru.obmetra.idabonent.domain.model.common.CompanyModel

/**
 * A mapper implementation class for converting [Company] object to [CompanyModel] object
 *
 * @property map implementation of map method to convert [Company] object to [CompanyModel] object
 */
class CompanyMapperImpl : CompanyMapper {

    /**
     * Convert [Company] object to [CompanyModel] object
     *
     * @param input [Company] object
     * that will be converted into [CompanyModel]
     *
     * @return [CompanyModel] object mapped from [Company]
     */
    override fun map(input: Company): CompanyModel {
        // Only title and urlImage get an empty-string default. idCompany is passed through
        // unchanged, so the model gets whatever value the DTO holds.
        val titleLocal = if (input.title == null) "" else input.title
        val urlImageLocal = if (input.urlImage == null) "" else input.urlImage

        return CompanyModel(
            id = input.idCompany,
            title = titleLocal,
            flagUrlFile = urlImageLocal
        )
    }
}
