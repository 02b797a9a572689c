/*
 * Checks a cost string against a min..max range and emits one ActualCost or DontActualCost value.
 * Empty text is rejected first; a zero max accepts any other text without parsing it, even a value
 * below min.
 */
package ru.obmetra.idabonent.domain.usecase.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.obmetra.idabonent.domain.contract.usecase.GetActualCostUseCase
import ru.obmetra.idabonent.domain.usecase.payment.param.GetActualCostParam
import ru.obmetra.idabonent.domain.usecase.payment.result.GetActualCostResult

class GetActualCostInteractor : GetActualCostUseCase {
    override fun execute(param: GetActualCostParam): Flow<GetActualCostResult> {
        val cost = param.cost
        val min = param.min
        val max = param.max
        return when {
            cost.isEmpty() -> flowOf(GetActualCostResult.DontActualCost)
            // A zero upper bound means no limit
            max == 0 -> flowOf(GetActualCostResult.ActualCost)
            // Both ends are inclusive: with min 100 and max 500, "500" passes and "501" fails;
            // non-numeric text throws from parseInt before any flow exists.
            Integer.parseInt(cost) in min..max -> flowOf(GetActualCostResult.ActualCost)
            else -> flowOf(GetActualCostResult.DontActualCost)
        }
    }
}
