package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.payment.result.GetCalculateCommissionResult
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Lifts the upstream [Flow] of use-case results to a [Flow] of
 * [BalanceChange] by dispatching on the [GetCalculateCommissionResult]
 * subtype.
 */
internal class CalculateCommissionChangeFlow(
    private val upstream: Flow<GetCalculateCommissionResult>,
) : Flow<BalanceChange> {
    /**
     * Each collect re-runs the use-case flow and maps results one by one, keeping their order.
     */
    override suspend fun collect(collector: FlowCollector<BalanceChange>) {
        upstream.collect(CalculateCommissionChangeCollector(collector))
    }
}
