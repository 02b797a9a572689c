/*
 * Maps a possibly null balance invoice DTO to an InvoiceModel.
 */
package ru.obmetra.idabonent.domain.mapper.payment

import ru.obmetra.idabonent.data.ws.dto.balance.InvoiceBalance
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceBalanceMapper
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

class InvoiceBalanceMapperImpl: InvoiceBalanceMapper {

    /**
     * Price adds value and commission, each 0.0 when absent: 100.0 and 2.5 give 102.5, and a null
     * commission gives 100.0.
     */
    override fun map(input: InvoiceBalance?): InvoiceModel =
        InvoiceModel(
            id = input?.invoiceId ?: 0,
            price = (input?.value ?: 0.0) + (input?.commission ?: 0.0),
            phone = input?.phone.orEmpty(),
            urlPayment = input?.urlPayment.orEmpty()
        )
}
