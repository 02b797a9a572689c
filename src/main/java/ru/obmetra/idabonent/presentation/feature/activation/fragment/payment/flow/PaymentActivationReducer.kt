/*
 * Turns each change into a new view state by calling the matching copy helper on
 * PaymentActivationViewState.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow

class PaymentActivationReducer : (PaymentActivationViewState, PaymentActivationChange) -> PaymentActivationViewState {
    /**
     * The when is exhaustive over the sealed change class, so adding a new change subtype stops
     * compilation until it gets a branch here.
     */
    override fun invoke(
        state: PaymentActivationViewState,
        change: PaymentActivationChange
    ): PaymentActivationViewState = when (change) {
        is PaymentActivationChange.LoadingChange -> state.loadingCreateInvoiceState()
        is PaymentActivationChange.SuccessCreateInvoiceChange -> state.successCreateInvoiceState(change.invoice)
        is PaymentActivationChange.ErrorChange -> state.errorCreateInvoiceState(change.message)
        is PaymentActivationChange.CompletedStepChange -> state.completedStepState()
    }
}
