/*
 * Concrete BaseResponse type whose payload is a List of Country.
 */
package ru.obmetra.idabonent.data.ws.response.operator

import ru.obmetra.idabonent.data.ws.dto.country.Country
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class CountryListResponse : BaseResponse<List<Country>>()
