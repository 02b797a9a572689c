/*
 * Folds one BalanceChange into the current BalanceViewState and returns whatever the matching
 * BalanceViewState method gives; as a plain function type, it can be passed wherever such a
 * reducer is expected.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment.flow

/**
 * Описание редьюсера
 *
 */

class BalanceReducer : (BalanceViewState, BalanceChange) -> BalanceViewState {
    /**
     * The when has no else branch, so each new BalanceChange case needs a branch here;
     * DontCalculateCommission and WithoutCommission both map to withoutCommission.
     */
    override fun invoke(state: BalanceViewState, change: BalanceChange) = when (change) {
        is BalanceChange.LoadingData -> state.awaitData()
        is BalanceChange.SuccessData -> state.successData(
            model = change.commission,
            codes = change.codes
        )
        is BalanceChange.WithCommission -> state.withCommission(
            change.commission
        )
        is BalanceChange.WithoutCommission -> state.withoutCommission()
        is BalanceChange.DontCalculateCommission -> state.withoutCommission()
        is BalanceChange.ActualCost -> state.actualCost()
        is BalanceChange.DontActualCost -> state.dontActualCost()
        is BalanceChange.LoadingCreateInvoice -> state.awaitCreateInvoice()
        is BalanceChange.SuccessCreateInvoice -> state.successCreateInvoice(
            model = change.model
        )
        is BalanceChange.ErrorChange -> state.errorState(
            message = change.message
        )
    }
}
