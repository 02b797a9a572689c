/*
 * Narrows a balance action stream to load-data requests by wrapping the caller's collector in
 * LoadDataActionCollector, which drops every other value.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Filtered view of the action flow for [BalanceAction.LoadDataAction]
 * only.
 */
internal class LoadDataActionFlow(
    private val upstream: Flow<BalanceAction>,
) : Flow<BalanceAction.LoadDataAction> {
    override suspend fun collect(
        collector: FlowCollector<BalanceAction.LoadDataAction>,
    ) {
        // Collection is cold, so each call subscribes to the upstream again.
        upstream.collect(LoadDataActionCollector(collector))
    }
}
