/*
 * Defines the two intents of the payment activation screen: create an invoice, or confirm one with
 * an integer.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PaymentActivationAction : DtkBaseAction {
    object SendCreateInvoiceAction : PaymentActivationAction()
    data class ConfirmInvoiceAction(val param: Int) : PaymentActivationAction()
}
