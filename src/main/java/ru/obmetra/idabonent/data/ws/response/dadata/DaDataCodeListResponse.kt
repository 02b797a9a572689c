/*
 * Concrete BaseResponse type whose payload is a List of DaDataCode entries.
 */
package ru.obmetra.idabonent.data.ws.response.dadata

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataCode
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DaDataCodeListResponse : BaseResponse<List<DaDataCode>>()
