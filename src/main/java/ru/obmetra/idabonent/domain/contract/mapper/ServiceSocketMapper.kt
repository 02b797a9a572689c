/*
 * Declares the Mapper contract that derives a SocketModel from a Service transport object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.model.common.SocketModel

interface ServiceSocketMapper: Mapper<Service, SocketModel> { }
