package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the single-barcode actions of [source]. */
class AddSingleBarcodeFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect re-collects source, so a cold upstream runs again for every collector.
        source.collect(AddSingleBarcodeCollector(collector))
    }
}
