/*
 * Maps a nullable InvoiceTariff to the InvoiceModel shared with balance invoices.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.InvoiceTariff
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

interface InvoiceTariffMapper : Mapper<InvoiceTariff?, InvoiceModel>
