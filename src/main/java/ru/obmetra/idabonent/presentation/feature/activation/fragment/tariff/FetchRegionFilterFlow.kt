/*
 * Wraps an upstream flow so that each collect call runs it through a FetchRegionFilterCollector,
 * leaving only TariffData values for the caller.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchRegionFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FetchRegionFilterCollector(collector))
    }
}
