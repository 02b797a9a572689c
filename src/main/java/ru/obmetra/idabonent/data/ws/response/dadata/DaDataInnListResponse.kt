/*
 * Concrete BaseResponse type whose payload is a List of DaDataInn.
 */
package ru.obmetra.idabonent.data.ws.response.dadata

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataInn
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DaDataInnListResponse : BaseResponse<List<DaDataInn>>()
