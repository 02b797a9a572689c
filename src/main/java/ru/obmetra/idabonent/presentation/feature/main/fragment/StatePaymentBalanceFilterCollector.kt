/*
 * Passes on only GetStateReplenishBalanceAction values and drops other MainAction values. Its
 * downstream is typed to that subtype, so the smart-cast value is emitted without an explicit
 * cast.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class StatePaymentBalanceFilterCollector(private val downstream: FlowCollector<MainAction.GetStateReplenishBalanceAction>) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        if (value is MainAction.GetStateReplenishBalanceAction) {
            downstream.emit(value)
        }
    }
}
