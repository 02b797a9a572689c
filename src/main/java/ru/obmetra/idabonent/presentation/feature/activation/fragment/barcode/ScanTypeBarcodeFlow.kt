/*
 * Turns an untyped upstream flow into a flow of BarcodeChange through ScanTypeBarcodeCollector,
 * which parses each value with the given view model; each collect re-collects the upstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

class ScanTypeBarcodeFlow(
    private val upstream: Flow<*>,
    private val viewModel: StepScanBarcodeViewModel,
) : Flow<BarcodeChange> {

    override suspend fun collect(collector: FlowCollector<BarcodeChange>) {
        upstream.collect(ScanTypeBarcodeCollector(collector, viewModel))
    }
}
