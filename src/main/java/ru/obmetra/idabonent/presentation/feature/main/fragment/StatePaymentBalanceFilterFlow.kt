/*
 * Narrows a flow of main-screen actions to GetStateReplenishBalanceAction by collecting the
 * upstream through a StatePaymentBalanceFilterCollector that wraps the caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class StatePaymentBalanceFilterFlow(
    private val upstream: Flow<MainAction>
) : Flow<MainAction.GetStateReplenishBalanceAction> {
    /**
     * Each call starts a fresh collection of upstream and finishes or fails when upstream does.
     */
    override suspend fun collect(
        collector: FlowCollector<MainAction.GetStateReplenishBalanceAction>
    ) = upstream.collect(
        StatePaymentBalanceFilterCollector(collector)
    )
}
