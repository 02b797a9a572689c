/*
 * Extracts the selected operator's identity and texts, plus the contract decline reason, from an
 * activation response.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardOperatorMapper
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

class CardOperatorMapperImpl : CardOperatorMapper {

    override fun map(input: Activation): OperatorModel {

        val data = input.data
        val operator = data?.selectOperator

        // Missing operator fields become 0 or empty strings; the decline reason is read from the
        // data block, not from the operator.
        return OperatorModel(
            id = operator?.idOperator ?: 0,
            title = operator?.title ?: "",
            logoUrl = operator?.logoUrl ?: "",
            bodyDeclineReason = data?.contractDeclineReason ?: "",
            bodyForSignature = operator?.signatureDescriptionAgreement ?: "",
        )
    }
}
