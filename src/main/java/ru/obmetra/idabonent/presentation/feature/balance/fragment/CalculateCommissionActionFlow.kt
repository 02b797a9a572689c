/*
 * Narrows a stream of balance actions to commission-calculation requests, forwarding matches in
 * their original order.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Filtered view of the action flow for
 * [BalanceAction.GetCalculateCommissionAction] only.
 */
internal class CalculateCommissionActionFlow(
    private val upstream: Flow<BalanceAction>,
) : Flow<BalanceAction.GetCalculateCommissionAction> {
    override suspend fun collect(
        collector: FlowCollector<BalanceAction.GetCalculateCommissionAction>,
    ) {
        upstream.collect { value ->
            if (value is BalanceAction.GetCalculateCommissionAction) {
                // Any other action type is dropped. Emit suspends until the collector has handled
                // the value, so the upstream is paced by the consumer.
                collector.emit(value)
            }
        }
    }
}
