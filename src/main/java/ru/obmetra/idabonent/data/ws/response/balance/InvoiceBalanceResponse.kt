/*
 * Concrete BaseResponse type whose payload is one InvoiceBalance object, not a list.
 */
package ru.obmetra.idabonent.data.ws.response.balance

import ru.obmetra.idabonent.data.ws.dto.balance.InvoiceBalance
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class InvoiceBalanceResponse : BaseResponse<InvoiceBalance>()
