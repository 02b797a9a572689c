/*
 * Maps a flow of UpdatePushTokenAction to a flow of UpdatePushTokenParam, the type that
 * UpdatePushTokenHandler accepts, by routing the upstream through UpdatePushTokenMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdatePushTokenMapFlow(
    private val upstream: Flow<MainAction.UpdatePushTokenAction>
) : Flow<UpdatePushTokenParam> {
    override suspend fun collect(collector: FlowCollector<UpdatePushTokenParam>) {
        // Collecting this flow collects the upstream once and maps every action as it arrives,
        // with no buffering.
        return upstream.collect(
            UpdatePushTokenMapCollector(collector)
        )
    }
}
