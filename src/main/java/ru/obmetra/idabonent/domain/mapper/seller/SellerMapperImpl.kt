/*
 * Converts a Seller, which may be null, into a RepresenterModel made of its id and name.
 */
package ru.obmetra.idabonent.domain.mapper.seller

import ru.obmetra.idabonent.data.ws.dto.seller.Seller
import ru.obmetra.idabonent.domain.contract.mapper.SellerMapper
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

class SellerMapperImpl: SellerMapper {
    override fun map(input: Seller?): RepresenterModel {
        // A null seller or a null field gives id 0 and an empty name, so a model is always
        // returned.
        return RepresenterModel(
            input?.id ?: 0,
            input?.name ?: ""
        )
    }
}
