/*
 * Holds a phone and a cost, both kept as strings, for creating an invoice.
 */
package ru.obmetra.idabonent.domain.usecase.payment.param

data class CreateInvoiceBalanceParam(
    val phone: String,
    val cost: String,
)
