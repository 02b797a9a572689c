/*
 * Adapts a flow of InvoiceModel values into BalanceChange.SuccessCreateInvoice changes. Each
 * invoice received is wrapped and passed straight on to the downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Сборщик потока при создании инвоиса.
 * Маппит модель инвоиса в [BalanceChange.SuccessCreateInvoice].
 * */
class CreateInvoiceBalanceMapCollector(
    private val collector: FlowCollector<BalanceChange.SuccessCreateInvoice>
) : FlowCollector<InvoiceModel> {

    override suspend fun emit(value: InvoiceModel) {
        // One wrapper is made per incoming value with no filtering, so a repeated invoice reaches
        // downstream once for each time it arrives.
        val invoice = BalanceChange.SuccessCreateInvoice(value)
        collector.emit(invoice)
    }
}
