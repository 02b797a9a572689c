/*
 * Narrows an upstream MainAction flow to CreateSessionAction values. Each collect call collects
 * upstream anew through its own CreateSessionFilterCollector, so the flow holds no shared state.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class CreateSessionFilterFlow(private val upstream: Flow<MainAction>) : Flow<MainAction> {

    override suspend fun collect(collector: FlowCollector<MainAction>) {
        upstream.collect(CreateSessionFilterCollector(collector))
    }
}
