/*
 * Filters an untyped stream down to invoice-payment actions and silently drops everything else,
 * including null.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Typed collector pulling only [BalanceAction.CreateInvoicePaymentAction]
 * out of a generic [Any?] flow.
 */
internal class CreateInvoicePaymentActionCollector(
    private val downstream: FlowCollector<BalanceAction.CreateInvoicePaymentAction>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The `is` check also smart-casts the value, so downstream receives the typed action
        // without an explicit cast.
        if (value is BalanceAction.CreateInvoicePaymentAction) {
            downstream.emit(value)
        }
    }
}
