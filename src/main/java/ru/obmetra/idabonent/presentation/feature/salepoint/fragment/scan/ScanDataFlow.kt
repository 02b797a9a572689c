/*
 * Filters an untyped flow through ScanDataCollector so collectors see only its PointScanData
 * values, while the element type stays Any?.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param upstream Wrapped Any?_Flow
 * */
internal class ScanDataFlow(
    private val upstream: Flow<Any?>) : Flow<Any?>
{
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ScanDataCollector(collector))
    }
}
