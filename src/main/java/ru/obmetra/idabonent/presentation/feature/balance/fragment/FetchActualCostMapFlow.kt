/*
 * Turns an upstream flow of GetActualCostResult into a Flow<BalanceChange> by routing its values
 * through FetchActualCostMapCollector on every collect call.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.payment.result.GetActualCostResult
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

class FetchActualCostMapFlow(
    private val upstream: Flow<GetActualCostResult>
) : Flow<BalanceChange> {

    override suspend fun collect(collector: FlowCollector<BalanceChange>) {
        // Collection suspends until the upstream finishes. Exceptions from the upstream pass
        // through uncaught.
        upstream.collect(
            FetchActualCostMapCollector(collector)
        )
    }
}
