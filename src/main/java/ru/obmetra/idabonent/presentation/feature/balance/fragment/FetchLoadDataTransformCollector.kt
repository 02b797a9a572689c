/*
 * Forwards each SuccessData change unchanged to a collector of the wider BalanceChange type.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Передаёт [BalanceChange.SuccessData] дальше как [BalanceChange].
 * */
class FetchLoadDataTransformCollector(
    private val collector: FlowCollector<BalanceChange>
) : FlowCollector<BalanceChange.SuccessData> {

    override suspend fun emit(value: BalanceChange.SuccessData) {
        // The same instance is emitted. Suspension and exceptions from the downstream collector
        // propagate back to whoever emits here.
        collector.emit(value)
    }
}
