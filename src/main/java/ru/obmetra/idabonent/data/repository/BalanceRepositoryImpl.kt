/*
 * Wraps the invoice-creation API call in a cold flow run on the IO dispatcher, mapping a
 * successful response's data to one InvoiceModel and routing errors through throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmetra.idabonent.data.ws.api.BalanceApi
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceBalanceMapper
import ru.obmetra.idabonent.domain.contract.repository.BalanceRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

class BalanceRepositoryImpl(
    private val api : BalanceApi,
    private val invoiceBalanceMapper: InvoiceBalanceMapper
) : BalanceRepository {

    /**
     * Nothing runs until the flow is collected, and each collection calls the API again.
     */
    override fun createInvoice(
        phone: String,
        value: String
    ): Flow<InvoiceModel> = flow {
        try {
            val response = api.createInvoice(phone, value)
            if (response.isSuccess) {
                // Null data on success emits nothing, so the flow completes empty.
                response.data?.let { dto ->
                    emit(invoiceBalanceMapper.map(dto))
                }
            } else {
                // Anything thrown here is caught below and passed to throwException again.
                throwException(response.error, Throwable())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            throwException(t)
        }
    }.flowOn(Dispatchers.IO)

}
