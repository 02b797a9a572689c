/*
 * Computes the total to pay for a cost string under a commission setting and emits it as a
 * one-value flow. Empty cost gives DontCalculateCommission; a commission of exactly 0.0 gives
 * WithoutCommission whatever its type; otherwise a fixed amount or a percentage of the cost is
 * added.
 */
package ru.obmetra.idabonent.domain.usecase.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.obmetra.idabonent.domain.contract.usecase.GetCalculateCommissionUseCase
import ru.obmetra.idabonent.domain.model.payment.CommissionTypeModel
import ru.obmetra.idabonent.domain.usecase.payment.param.GetCalculateCommissionParam
import ru.obmetra.idabonent.domain.usecase.payment.result.GetCalculateCommissionResult

class GetCalculateCommissionInteractor : GetCalculateCommissionUseCase {
    override fun execute(param: GetCalculateCommissionParam): Flow<GetCalculateCommissionResult> {
        val commission = param.commission
        val cost = param.cost
        return if (cost.isNotEmpty()) {
            // Parsing happens before the zero-commission check, so non-numeric cost throws even
            // when no commission would apply.
            val costInValue = Integer.parseInt(cost)
            flowOf(
                when {
                    commission.commission == 0.0 -> {
                        GetCalculateCommissionResult.WithoutCommission
                    }

                    else -> when (commission.type) {
                        is CommissionTypeModel.Fixed -> {
                            // Fixed: cost 200 with commission 15.0 gives 215.0.
                            val newCommission = commission.commission + costInValue
                            GetCalculateCommissionResult.WithCommission(newCommission)
                        }

                        is CommissionTypeModel.Percent -> {
                            // Percent: cost 200 at 2.5 gives 200 + 200 * 0.025 = 205.0; commission
                            // is a Double, so the sum is computed as Double.
                            val newCommission = costInValue + (costInValue * (commission.commission / 100F))
                            GetCalculateCommissionResult.WithCommission(newCommission)
                        }
                    }
                },
            )
        } else flowOf(GetCalculateCommissionResult.DontCalculateCommission)
    }
}
