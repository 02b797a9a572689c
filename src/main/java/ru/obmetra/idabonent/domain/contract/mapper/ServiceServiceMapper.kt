/*
 * Declares the Mapper contract that extracts an ActivationModel.ServiceModel from a Service
 * transport object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface ServiceServiceMapper: Mapper<Service, ActivationModel.ServiceModel>
