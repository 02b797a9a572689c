/*
 * Narrows an upstream MainAction flow to GetStateActivationAction values by wrapping each
 * collector in a StateActivationFilterCollector. Each collect call collects upstream anew.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class StateActivationFilterFlow(private val upstream: Flow<MainAction>) : Flow<MainAction> {

    override suspend fun collect(collector: FlowCollector<MainAction>) {
        upstream.collect(StateActivationFilterCollector(collector))
    }
}
