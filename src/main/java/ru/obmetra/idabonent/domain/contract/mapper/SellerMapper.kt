/*
 * Declares the Mapper contract from a nullable Seller to a non-null RepresenterModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.seller.Seller
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

interface SellerMapper: Mapper<Seller?, RepresenterModel> { }
