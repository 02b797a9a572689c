/*
 * Concrete BaseResponse type whose payload is a single Commission object.
 */
package ru.obmetra.idabonent.data.ws.response.balance

import ru.obmetra.idabonent.data.ws.dto.balance.Commission
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class CommissionResponse : BaseResponse<Commission>()
