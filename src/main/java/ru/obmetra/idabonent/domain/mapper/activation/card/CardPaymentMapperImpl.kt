/*
 * Reads the payment title and price of an activation into a payment model.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardPaymentMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class CardPaymentMapperImpl : CardPaymentMapper {

    override fun map(input: Activation): ActivationModel.PaymentModel {

        val data = input.data

        // Missing data yields an empty title and a price of 0.0.
        return ActivationModel.PaymentModel(
            title = data?.paymentTitle ?: "",
            price = data?.paymentPrice ?: 0.0
        )
    }
}
