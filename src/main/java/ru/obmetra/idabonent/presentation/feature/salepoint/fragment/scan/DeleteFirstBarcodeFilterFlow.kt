/*
 * Narrows an action stream to DeleteFirstBarcodeAction values by collecting upstream through a new
 * filter collector on each collect call.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteFirstBarcodeFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DeleteFirstBarcodeFilterCollector<Any>(collector))
    }

}
