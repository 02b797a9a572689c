/*
 * Concrete BaseResponse type whose payload is a single Seller object.
 */
package ru.obmetra.idabonent.data.ws.response.seller

import ru.obmetra.idabonent.data.ws.dto.seller.Seller
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class SellerResponse : BaseResponse<Seller>()
