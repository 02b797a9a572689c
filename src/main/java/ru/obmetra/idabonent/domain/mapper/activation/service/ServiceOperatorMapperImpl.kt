/*
 * Builds the operator model from the service's selected operator. Every absent value becomes 0 or
 * "", including when no operator is selected at all.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceOperatorMapper
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

class ServiceOperatorMapperImpl: ServiceOperatorMapper {

    override fun map(input: Service): OperatorModel {
        // bodyDeclineReason is read from the service itself, not from the operator, so it is
        // filled even when selectOperator is null.
        return with(input) {
            OperatorModel(
                id = selectOperator?.idOperator ?: 0,
                title = selectOperator?.title ?: "",
                logoUrl = selectOperator?.logoUrl ?: "",
                bodyDeclineReason = contractDeclineReason ?: "",
                bodyForSignature = selectOperator?.signatureDescriptionAgreement ?: ""
            )
        }
    }
}
