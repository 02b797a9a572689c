/*
 * Forwards each SuccessCreateInvoice value unchanged to a collector of the wider BalanceChange
 * type, so the success flow can feed a general balance-change stream.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

class CreateInvoiceBalanceTransformCollector(
    private val collector: FlowCollector<BalanceChange>
) : FlowCollector<BalanceChange.SuccessCreateInvoice> {

    override suspend fun emit(value: BalanceChange.SuccessCreateInvoice) {
        // Passes on the same instance without mapping it.
        collector.emit(value)
    }
}
