/*
 * Asks the api to create a payment, with no arguments, and emits invoiceTariffMapper's result for
 * a successful response's data; an error response and any thrown error go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

suspend fun ServiceRepositoryImpl.sendCreateInvoice(
    collector: FlowCollector<InvoiceModel>,
) {
    try {
        val response = api.sendCreatePayment()
        if (response.isSuccess()) {
            // Nothing is emitted when data is null.
            response.data?.let { collector.emit(invoiceTariffMapper.map(it)) }
        } else throwException(response.error, Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
