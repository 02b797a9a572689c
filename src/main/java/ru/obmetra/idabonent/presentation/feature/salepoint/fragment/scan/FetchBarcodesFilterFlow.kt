/*
 * Passes on only PointScanData from upstream through FetchBarcodesFilterFlowCollector, so the
 * data-extracting cast after it succeeds.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchBarcodesFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FetchBarcodesFilterFlowCollector(collector))
    }
}
