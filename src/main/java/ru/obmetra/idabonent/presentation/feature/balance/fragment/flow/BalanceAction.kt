/*
 * Lists the actions the balance screen can request, as a sealed set, so handlers can match them
 * exhaustively.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.payment.param.CreateInvoiceBalanceParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetActualCostParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetCalculateCommissionParam

/**
 * Описание действий
 *
 */
sealed class BalanceAction : DtkBaseAction {
    /**
     * Carries no data and is a single shared instance.
     */
    object LoadDataAction : BalanceAction()

    /**
     * Each remaining action wraps the parameter object for one request.
     */
    data class GetCalculateCommissionAction(val param: GetCalculateCommissionParam) : BalanceAction()

    data class GetActualCostAction(val param: GetActualCostParam) : BalanceAction()

    data class CreateInvoicePaymentAction(val param: CreateInvoiceBalanceParam) : BalanceAction()
}
