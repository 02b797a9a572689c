/*
 * Passes on only PointShipmentData from upstream through DeleteBarcodeFilterFlowCollector, so
 * later casts to that type succeed.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteBarcodeFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DeleteBarcodeFilterFlowCollector(collector))
    }
}
