/*
 * Wraps a source flow so that collecting it yields only SendBarcodeAction items, using
 * ConfirmBarcodeFilterCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfirmBarcodeFilterFlow(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The filter is applied anew on each collection of the source.
        source.collect(ConfirmBarcodeFilterCollector<Any?>(collector))
    }
}
