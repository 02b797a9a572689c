/*
 * Produces the activation payment part using only PaymentModel's default constructor values; the
 * service input is not read.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServicePaymentMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class ServicePaymentMapperImpl: ServicePaymentMapper {

    override fun map(input: Service): ActivationModel.PaymentModel {
        return ActivationModel.PaymentModel()
    }
}
