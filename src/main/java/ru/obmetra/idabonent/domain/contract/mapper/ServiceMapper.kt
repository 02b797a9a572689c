/*
 * Declares the Mapper contract that builds a whole ActivationModel from a Service transport
 * object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface ServiceMapper: Mapper<Service, ActivationModel>
