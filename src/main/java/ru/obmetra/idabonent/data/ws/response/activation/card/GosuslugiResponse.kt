/*
 * Concrete BaseResponse type whose payload is a single GosuslugiData object.
 */
package ru.obmetra.idabonent.data.ws.response.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.GosuslugiData
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class GosuslugiResponse : BaseResponse<GosuslugiData>()
