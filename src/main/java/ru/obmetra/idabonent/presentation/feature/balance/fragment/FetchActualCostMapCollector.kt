/*
 * Maps each GetActualCostResult into the matching BalanceChange object and emits it downstream,
 * one output for each input.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.payment.result.GetActualCostResult
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Маппинг модели с информацией об актуальной стоимости тарифа
 * клиента.
 * */
class FetchActualCostMapCollector(
    private val collector: FlowCollector<BalanceChange>
) : FlowCollector<GetActualCostResult> {

    override suspend fun emit(value: GetActualCostResult) {
        // The when expression covers only ActualCost and DontActualCost and has no else branch. A
        // new result subtype therefore needs its own mapping here before this compiles. Only the
        // result's type is used, since both targets are plain objects.
        val model = when (value) {
            is GetActualCostResult.ActualCost -> BalanceChange.ActualCost
            is GetActualCostResult.DontActualCost -> BalanceChange.DontActualCost
        }
        collector.emit(model)
    }
}
