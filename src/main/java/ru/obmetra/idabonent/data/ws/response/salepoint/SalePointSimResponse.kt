/*
 * Concrete BaseResponse type whose payload is a List of SalePointBarcode entries.
 */
package ru.obmetra.idabonent.data.ws.response.salepoint

import ru.obmetra.idabonent.data.ws.dto.representer.SalePointBarcode
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class SalePointSimResponse : BaseResponse<List<SalePointBarcode>>()
