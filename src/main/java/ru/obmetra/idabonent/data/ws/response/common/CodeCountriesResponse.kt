/*
 * Names BaseResponse of a List of CodeCountry, keeping the element type past erasure.
 */
package ru.obmetra.idabonent.data.ws.response.common

import ru.obmetra.idabonent.data.ws.dto.common.CodeCountry
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class CodeCountriesResponse : BaseResponse<List<CodeCountry>>()
