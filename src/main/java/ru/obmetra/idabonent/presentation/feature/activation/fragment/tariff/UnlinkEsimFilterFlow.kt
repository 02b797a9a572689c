package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so that each collect call runs it through an UnlinkEsimFilterCollector,
 * yielding only SendUnlinkAction values.
 */
class UnlinkEsimFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UnlinkEsimFilterCollector(collector))
    }
}
