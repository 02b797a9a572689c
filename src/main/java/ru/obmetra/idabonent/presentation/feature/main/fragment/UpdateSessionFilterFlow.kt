/*
 * Exposes a MainAction flow as a flow of UpdateSessionAction by collecting the upstream through
 * UpdateSessionFilterCollector, which forwards only those actions.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdateSessionFilterFlow(
    private val upstream: Flow<MainAction>
) : Flow<MainAction.UpdateSessionAction> {
    /**
     * Each collection wraps the given collector anew, so the flow keeps no state between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<MainAction.UpdateSessionAction>) =
        upstream.collect(
            UpdateSessionFilterCollector(collector)
        )
}
