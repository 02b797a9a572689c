package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that observes only the
 * [ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction.GetPointAction]
 * events of the underlying Flow.
 */
internal class FilteredGetPointFlow(
    val upstream: Flow<Any>
) : Flow<Any> {

    /**
     * Every collect call collects the upstream again through a new GetPointAction filter.
     */
    override suspend fun collect(collector: FlowCollector<Any>) =
        upstream.collect(FilteredGetPointCollector(collector))
}
