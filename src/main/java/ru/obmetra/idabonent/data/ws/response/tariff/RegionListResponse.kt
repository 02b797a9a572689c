/*
 * Concrete BaseResponse type whose payload is a List of Region.
 */
package ru.obmetra.idabonent.data.ws.response.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Region
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class RegionListResponse : BaseResponse<List<Region>>()
