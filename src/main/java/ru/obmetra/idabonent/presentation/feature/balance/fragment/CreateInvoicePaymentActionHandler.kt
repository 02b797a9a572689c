/*
 * Exposes the view model's invoice creation as a suspend function over the action. Only the
 * action's param is passed on, and the model's return value is handed back unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Maps a [BalanceAction.CreateInvoicePaymentAction] to the invoice
 * creation of [BalanceViewModel].
 */
internal class CreateInvoicePaymentActionHandler(
    private val model: BalanceViewModel,
) : suspend (BalanceAction.CreateInvoicePaymentAction) -> Any? {
    override suspend fun invoke(action: BalanceAction.CreateInvoicePaymentAction): Any? =
        model.createInvoiceBalance(action.param)
}
