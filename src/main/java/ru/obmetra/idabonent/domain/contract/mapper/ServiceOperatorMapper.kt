/*
 * Declares the Mapper contract that extracts an OperatorModel from a Service transport object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

interface ServiceOperatorMapper: Mapper<Service, OperatorModel>
