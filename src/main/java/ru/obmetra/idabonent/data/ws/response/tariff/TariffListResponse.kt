/*
 * Concrete BaseResponse type whose payload is a List of Tariff.
 */
package ru.obmetra.idabonent.data.ws.response.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class TariffListResponse : BaseResponse<List<Tariff>>()
