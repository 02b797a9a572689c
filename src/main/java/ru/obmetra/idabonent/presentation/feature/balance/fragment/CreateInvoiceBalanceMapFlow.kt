/*
 * Wraps an upstream invoice flow so that collecting it turns each InvoiceModel into
 * SuccessCreateInvoice through CreateInvoiceBalanceMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

class CreateInvoiceBalanceMapFlow(
    private val upstream: Flow<InvoiceModel>
) : Flow<BalanceChange.SuccessCreateInvoice> {

    override suspend fun collect(collector: FlowCollector<BalanceChange.SuccessCreateInvoice>) {
        // Each collect call collects the upstream again. Exceptions from the upstream are not
        // caught here and reach the caller.
        upstream.collect(
            CreateInvoiceBalanceMapCollector(collector)
        )
    }
}
