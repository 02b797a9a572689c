/*
 * Holds the immutable state of the payment activation screen; each helper returns a modified copy
 * for the reducer.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

data class PaymentActivationViewState(
    val isIdle: Boolean = false,
    val isLoadingCreateInvoice: Boolean = false,
    val invoice: InvoiceModel? = null,
    val errorMessage: String? = null,
) : DtkBaseState {

    /**
     * Changes only isIdle; the loading flag, invoice and errorMessage keep their previous values.
     */
    fun completedStepState(): PaymentActivationViewState = copy(
        isIdle = true,
    )

    /**
     * Ends loading but keeps any invoice received earlier.
     */
    fun errorCreateInvoiceState(message: String): PaymentActivationViewState = copy(
        isIdle = false,
        isLoadingCreateInvoice = false,
        errorMessage = message,
    )

    /**
     * Leaves errorMessage and invoice as they were, so an earlier error is still present while
     * loading.
     */
    fun loadingCreateInvoiceState(): PaymentActivationViewState = copy(
        isIdle = false,
        isLoadingCreateInvoice = true,
    )

    /**
     * errorMessage is not reset, so an earlier error message is kept alongside the new invoice.
     */
    fun successCreateInvoiceState(invoice: InvoiceModel): PaymentActivationViewState = copy(
        isIdle = false,
        isLoadingCreateInvoice = false,
        invoice = invoice,
    )
}
