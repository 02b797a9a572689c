/*
 * Concrete BaseResponse type whose payload is a List of DaDataDelivery entries.
 */
package ru.obmetra.idabonent.data.ws.response.dadata

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataDelivery
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DaDataDeliveryResponse : BaseResponse<List<DaDataDelivery>>()
