/*
 * Maps a possibly null Commission DTO to a CommissionModel, with a zero or empty default for every
 * missing value.
 */
package ru.obmetra.idabonent.domain.mapper.payment

import ru.obmetra.idabonent.data.ws.dto.balance.Commission
import ru.obmetra.idabonent.domain.contract.mapper.CommissionMapper
import ru.obmetra.idabonent.domain.model.payment.CommissionModel
import ru.obmetra.idabonent.domain.model.payment.CommissionTypeModel
import ru.obmetra.idabonent.domain.model.payment.StateModel

class CommissionMapperImpl : CommissionMapper {

    /**
     * Absent type and state ids are passed as 0 to getType and getState, and absent replenish
     * limits become 0, so a 0 bound looks the same as a missing one.
     */
    override fun map(input: Commission?): CommissionModel =
        CommissionModel(
            type = CommissionTypeModel.getType(
                idType = input?.commissionTypeID ?: 0
            ),
            state = StateModel.getState(
                id = input?.paymentStateID ?: 0
            ),
            commission = input?.value ?: 0.0,
            termsAndConditions = input?.termsAndConditions.orEmpty(),
            maxCost = input?.maxCostReplenish ?: 0,
            minCost = input?.minCostReplenish ?: 0
        )

}
