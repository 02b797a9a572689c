/*
 * Narrows a balance action stream to invoice-payment requests by wrapping the caller's collector
 * in CreateInvoicePaymentActionCollector, which does the filtering.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Filtered view of the action flow for
 * [BalanceAction.CreateInvoicePaymentAction] only.
 */
internal class CreateInvoicePaymentActionFlow(
    private val upstream: Flow<BalanceAction>,
) : Flow<BalanceAction.CreateInvoicePaymentAction> {
    override suspend fun collect(
        collector: FlowCollector<BalanceAction.CreateInvoicePaymentAction>,
    ) {
        // The upstream is collected again on every collect call, so each subscriber gets its own
        // pass over the source.
        upstream.collect(CreateInvoicePaymentActionCollector(collector))
    }
}
