/*
 * Concrete BaseResponse type whose payload is one ScopeSession object, not a list.
 */
package ru.obmetra.idabonent.data.ws.response.session

import ru.obmetra.idabonent.data.ws.dto.session.ScopeSession
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class ScopeSessionResponse : BaseResponse<ScopeSession>()
