/*
 * Declares the Mapper contract that turns a DaDataAddress search result into a SearchAddressModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataAddress
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

interface SearchAddressMapper: Mapper<DaDataAddress, SearchAddressModel> { }
