/*
 * Builds a partner domain model from a partner response. It copies the contact and organization
 * fields, wraps type and state as id and title pairs, and maps the region through a new
 * SelectRegionMapperImpl on each call.
 */
package ru.obmetra.idabonent.domain.mapper.activation

import ru.obmetra.idabonent.data.ws.dto.activation.Partner
import ru.obmetra.idabonent.domain.contract.mapper.PartnerMapper
import ru.obmetra.idabonent.domain.mapper.tariff.SelectRegionMapperImpl
import ru.obmetra.idabonent.domain.model.user.PartnerModel

class PartnerMapperImpl : PartnerMapper {

    override fun map(input: Partner): PartnerModel {

        // A missing SIM limit becomes Int.MAX_VALUE, so a partner without a limit compares as
        // unlimited against any count.
        val simLimit = input.distributorPartnerSimLimit ?: Int.MAX_VALUE
        val orderLimit = input.orderSimLimitMin ?: Int.MAX_VALUE

        return PartnerModel(
            input.partnerId,
            PartnerModel.PartnerTypeModel(
                input.partnerType.id,
                input.partnerType.title
            ),
            PartnerModel.PartnerStateModel(
                input.partnerState.id,
                input.partnerState.title
            ),
            input.phone,
            input.email,
            input.inn,
            input.organizationName,
            input.director,
            input.deliveryAddress,
            SelectRegionMapperImpl().map(input.region),
            simLimit, orderLimit
        )
    }
}
