/*
 * Wraps a source flow so that its collectors receive only GetScanBarcodeTypeAction items.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetScanTypeBarcodeFilterFlow(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The filter runs on each collection and emits directly, without buffering.
        source.collect(GetScanTypeBarcodeFilterCollector<Any?>(collector))
    }
}
