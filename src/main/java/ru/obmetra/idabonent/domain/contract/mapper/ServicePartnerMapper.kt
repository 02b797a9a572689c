/*
 * Declares the Mapper contract from Service to PartnerModel, whose result may be null.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.model.user.PartnerModel

interface ServicePartnerMapper: Mapper<Service, PartnerModel?> { }
