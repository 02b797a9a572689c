/*
 * Maps a possibly null tariff invoice DTO to an InvoiceModel, including its nested currency.
 */
package ru.obmetra.idabonent.domain.mapper.payment

import ru.obmetra.idabonent.data.ws.dto.tariff.InvoiceTariff
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceTariffMapper
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

class InvoiceTariffMapperImpl : InvoiceTariffMapper {

    /**
     * Absent fields default to 0, 0.0 or empty strings, and the currency goes through
     * CurrencyMapperImpl even for a null input, giving empty sign and code then.
     */
    override fun map(input: InvoiceTariff?): InvoiceModel =
        InvoiceModel(
            id = input?.idInvoice ?: 0,
            price = input?.price ?: 0.0,
            priceCurrency = input?.priceCurrency ?: 0.0,
            title = input?.title.orEmpty(),
            description = input?.description.orEmpty(),
            phone = input?.phone.orEmpty(),
            email = input?.email.orEmpty(),
            urlPayment = input?.urlPayment.orEmpty(),
            currency = CurrencyMapperImpl().map(input?.currency)
        )

}
