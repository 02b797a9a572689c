/*
 * Concrete BaseResponse type whose payload is a single AppSession object.
 */
package ru.obmetra.idabonent.data.ws.response.session

import ru.obmetra.idabonent.data.ws.dto.session.AppSession
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class AppSessionResponse : BaseResponse<AppSession>()
