package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that observes only the
 * [ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction.CreatePointAction]
 * events of the underlying Flow.
 *
 * Exceptions from the underlying Flow will propagate.
 */
internal class FilteredCreatePointFlow(
    val upstream: Flow<Any>
) : Flow<Any> {

    /**
     * Each collect call collects the upstream again, wrapping the caller's collector so only
     * CreatePointAction values reach it.
     */
    override suspend fun collect(collector: FlowCollector<Any>) =
        upstream.collect(FilteredCreatePointCollector(collector))
}
