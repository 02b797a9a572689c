package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the range-barcode actions of [source]. */
class AddRangeBarcodeFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect starts a fresh collection of source. Values are filtered, never buffered or
        // cached.
        source.collect(AddRangeBarcodeCollector(collector))
    }
}
