/*
 * Lists the state changes the reducer turns into view states: loading, a created invoice, an
 * error, and a finished step.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow

import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

sealed class PaymentActivationChange {
    object LoadingChange : PaymentActivationChange()
    data class SuccessCreateInvoiceChange(val invoice: InvoiceModel) : PaymentActivationChange()
    data class ErrorChange(val message: String) : PaymentActivationChange()
    /**
     * Carries no data; the reducer only sets isIdle from it.
     */
    object CompletedStepChange : PaymentActivationChange()
}
