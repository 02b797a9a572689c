/*
 * Turns each commission use-case result into the matching balance change, producing exactly one
 * output per input with no filtering or buffering.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.payment.result.GetCalculateCommissionResult
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Typed collector that walks a flow of
 * [GetCalculateCommissionResult] and emits the matching
 * [BalanceChange] sub-class downstream.
 */
internal class CalculateCommissionChangeCollector(
    private val downstream: FlowCollector<BalanceChange>,
) : FlowCollector<GetCalculateCommissionResult> {
    override suspend fun emit(value: GetCalculateCommissionResult) {
        // Because this `when` is used as an expression, it must cover every result subtype. Adding
        // a new one means adding a branch here, or the code stops compiling.
        val change: BalanceChange = when (value) {
            is GetCalculateCommissionResult.WithCommission ->
                BalanceChange.WithCommission(value.commission)

            is GetCalculateCommissionResult.WithoutCommission ->
                BalanceChange.WithoutCommission

            is GetCalculateCommissionResult.DontCalculateCommission ->
                BalanceChange.DontCalculateCommission
        }
        // Only WithCommission carries a value forward. The other two results map to changes with
        // no payload.
        downstream.emit(change)
    }
}
