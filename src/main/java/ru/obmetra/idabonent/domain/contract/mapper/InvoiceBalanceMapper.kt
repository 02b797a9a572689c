/*
 * Maps a nullable InvoiceBalance to InvoiceModel, the same target InvoiceTariffMapper produces.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.balance.InvoiceBalance
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

interface InvoiceBalanceMapper : Mapper<InvoiceBalance?, InvoiceModel>
