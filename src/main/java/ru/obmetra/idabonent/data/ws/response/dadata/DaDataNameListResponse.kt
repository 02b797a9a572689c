/*
 * Concrete BaseResponse type whose payload is a List of DaDataName entries.
 */
package ru.obmetra.idabonent.data.ws.response.dadata

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataName
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DaDataNameListResponse : BaseResponse<List<DaDataName>>()
