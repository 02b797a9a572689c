/*
 * Turns a GetStateReplenishBalanceAction into a MainViewModel.fetchStatePaymentBalance call.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class StatePaymentBalanceHandler(
    private val model: MainViewModel
) {
    /**
     * The action's contents are unused; its arrival alone triggers the fetch, whose result is
     * returned.
     */
    suspend operator fun invoke(action: MainAction.GetStateReplenishBalanceAction) =
        model.fetchStatePaymentBalance()
}
