/*
 * Assembles the full activation model from one activation response. Flow, user, operator, service,
 * payment and socket parts go to their own mappers, each given the same response or its user
 * block.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardMapper
import ru.obmetra.idabonent.domain.mapper.activation.UserMapperImpl
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel

class CardMapperImpl : CardMapper {

    override fun map(input: Activation): ActivationModel {

        val data = input.data

        // Each call creates fresh sub-mapper instances. Missing scalars fall back to 0, 0F, empty
        // strings or an empty list, and an unresolved state id becomes STATE_NEW.
        return ActivationModel(
            id = data?.activationId ?: 0,
            typeCardState = CardStateModel.valueBy(
                data?.activationStateId ?: CardStateModel.STATE_NEW.id
            ) ?: CardStateModel.STATE_NEW,
            titleState = data?.state?.title ?: "",
            progressState = data?.state?.progress ?: 0F,
            flow = CardFlowMapperImpl().map(input),
            user = UserMapperImpl().map(data?.user),
            operator = CardOperatorMapperImpl().map(input),
            mobileIdAuthUrl = data?.mobileIdData?.authUrl ?: "",
            service = CardServiceMapperImpl().map(input),
            payment = CardPaymentMapperImpl().map(input),
            socket = CardSocketMapperImpl().map(input),
            missingFields = data?.missingFields ?: listOf()
        )
    }
}
