/*
 * Assembles the complete ActivationModel from one service DTO. It resolves the state itself and
 * hands the same DTO to the flow, operator, service, payment, socket and partner mappers, plus the
 * user part to the user mapper. Each mapper is created fresh for each call.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceMapper
import ru.obmetra.idabonent.domain.mapper.activation.UserMapperImpl
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel

class ServiceMapperImpl: ServiceMapper {

    override fun map(input: Service): ActivationModel {
        // The fallback applies twice: a null idState is looked up as STATE_NEW's id, and a null
        // lookup result also becomes STATE_NEW.
        val state = ServiceStateModel.valueBy(
            input.idState ?: ServiceStateModel.STATE_NEW.id
        ) ?: ServiceStateModel.STATE_NEW
        // A missing activationId becomes 0, and missing state title or progress become "" and 0f.
        // The activation code is always empty, and the report list is always empty.
        return ActivationModel(
            id = input.activationId ?: 0,
            typeServiceState = state,
            titleState = input.state?.title ?: "",
            progressState = input.state?.progress ?: 0f,
            flow = ServiceFlowMapperImpl().map(input),
            user = UserMapperImpl().map(input.user),
            operator = ServiceOperatorMapperImpl().map(input),
            activationCode = "",
            service = ServiceServiceMapperImpl().map(input),
            payment = ServicePaymentMapperImpl().map(input),
            socket = ServiceSocketMapperImpl().map(input),
            reportDataList = listOf(),
            partner = ServicePartnerMapperImpl().map(input)
        )
    }

}
