/*
 * Collects a flow of SuccessCreateInvoice changes and forwards them, widened to BalanceChange,
 * into a collector the caller supplies.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

class CreateInvoiceBalanceTransform(
    private val upstream: Flow<BalanceChange.SuccessCreateInvoice>
) {

    /**
     * Suspends until the upstream completes and does not catch its exceptions.
     */
    suspend operator fun invoke(collector: FlowCollector<BalanceChange>) {
        upstream.collect(
            CreateInvoiceBalanceTransformCollector(collector)
        )
    }
}
