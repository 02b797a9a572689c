/*
 * Concrete BaseResponse type whose payload is a single Representer object.
 */
package ru.obmetra.idabonent.data.ws.response.representer

import ru.obmetra.idabonent.data.ws.dto.representer.Representer
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class RepresenterResponse : BaseResponse<Representer>()
