/*
 * Maps a flow of UpdateSessionAction to a flow of UpdateSessionParam by routing the upstream
 * through UpdateSessionMapCollector, after UpdateSessionFilterFlow has narrowed the actions.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdateSessionMapFlow(
    private val upstream: Flow<MainAction.UpdateSessionAction>
) : Flow<UpdateSessionParam> {
    override suspend fun collect(collector: FlowCollector<UpdateSessionParam>) {
        // Collecting this flow collects the upstream once and maps every action as it arrives,
        // with no buffering.
        return upstream.collect(
            UpdateSessionMapCollector(collector)
        )
    }
}
