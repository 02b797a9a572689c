/*
 * Exposes a source flow as a flow of PushTokenUpdated changes, in which each upstream item,
 * whatever its value, becomes one PushTokenUpdated through PushTokenUpdatedCollector.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class PushTokenUpdatedFlow(
    private val source: Flow<Any?>,
) : Flow<MainChange.PushTokenUpdated> {

    override suspend fun collect(collector: FlowCollector<MainChange.PushTokenUpdated>) {
        source.collect(PushTokenUpdatedCollector(collector))
    }
}
