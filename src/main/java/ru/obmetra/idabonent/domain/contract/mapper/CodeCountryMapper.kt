/*
 * Contract converting a CodeCountry transfer object into a CodeCountryModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.common.CodeCountry
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

interface CodeCountryMapper : Mapper<CodeCountry, CodeCountryModel>
