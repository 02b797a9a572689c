/*
 * Concrete BaseResponse type whose payload is a single InvoiceTariff object.
 */
package ru.obmetra.idabonent.data.ws.response.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.InvoiceTariff
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class InvoiceTariffResponse : BaseResponse<InvoiceTariff>()
