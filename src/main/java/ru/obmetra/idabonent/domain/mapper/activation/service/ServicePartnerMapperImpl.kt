/*
 * Maps the service's partner through PartnerMapperImpl when one is present.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServicePartnerMapper
import ru.obmetra.idabonent.domain.mapper.activation.PartnerMapperImpl
import ru.obmetra.idabonent.domain.model.user.PartnerModel

class ServicePartnerMapperImpl: ServicePartnerMapper {
    override fun map(input: Service): PartnerModel? {
        // A missing partner yields null rather than a default model, unlike the operator and
        // payment parts.
        return input.partner?.let { PartnerMapperImpl().map(it) }
    }
}
