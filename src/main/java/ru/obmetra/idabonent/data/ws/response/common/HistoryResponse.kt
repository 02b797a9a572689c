/*
 * Concrete BaseResponse type whose payload is one History, not a list.
 */
package ru.obmetra.idabonent.data.ws.response.common

import ru.obmetra.idabonent.data.ws.dto.common.History
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class HistoryResponse : BaseResponse<History>()
