/*
 * Declares the balance repository, which creates an invoice for a phone and an amount string as a
 * Flow.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

interface BalanceRepository: BaseRepository {
    fun createInvoice(phone: String, value: String): Flow<InvoiceModel>
}
