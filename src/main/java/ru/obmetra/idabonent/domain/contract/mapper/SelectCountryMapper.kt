/*
 * Declares the Mapper contract from Country to SelectCountryModel, which must also accept null
 * input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.country.Country
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

interface SelectCountryMapper: Mapper<Country?, SelectCountryModel> { }
