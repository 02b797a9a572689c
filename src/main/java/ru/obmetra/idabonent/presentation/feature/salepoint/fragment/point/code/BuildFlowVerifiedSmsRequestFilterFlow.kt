/*
 * Builds a cold flow that, each time it is collected, collects the upstream again through the
 * send-request filter collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BuildFlowVerifiedSmsRequestFilterFlow(private val upstream: Flow<*>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BuildFlowVerifiedSmsRequestFilterCollector(collector))
    }
}
