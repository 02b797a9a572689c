/*
 * Names BaseResponse of a List of SalePoint, keeping the element type past erasure.
 */
package ru.obmetra.idabonent.data.ws.response.salepoint

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class SalePointListResponse : BaseResponse<List<SalePoint>>()
