/*
 * Concrete BaseResponse class whose payload is a single Mnp object.
 */
package ru.obmetra.idabonent.data.ws.response.activation

import ru.obmetra.idabonent.data.ws.dto.activation.Mnp
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class MnpResponse : BaseResponse<Mnp>()
