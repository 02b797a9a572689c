/*
 * Exposes a MainAction flow as a flow of UpdatePushTokenAction by collecting the upstream through
 * UpdatePushTokenFilterCollector, which forwards only those actions.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdatePushTokenFilterFlow(
    private val upstream: Flow<MainAction>
) : Flow<MainAction.UpdatePushTokenAction> {
    /**
     * Each collection wraps the given collector anew, so the flow keeps no state between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<MainAction.UpdatePushTokenAction>) =
        upstream.collect(
            UpdatePushTokenFilterCollector(collector)
        )
}
