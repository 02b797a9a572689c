/*
 * Turns each upstream value into one PointScanBarcodeChange that reflects the scan form's
 * validity. Every collect call wraps upstream in a fresh CheckValidationBarcodeFlowCollector bound
 * to the view model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class CheckValidationBarcodeFlow(
    private val upstream: Flow<Any>,
    private val viewModel: PointScanBarcodeViewModel
) : Flow<PointScanBarcodeChange> {

    override suspend fun collect(collector: FlowCollector<PointScanBarcodeChange>) {
        upstream.collect(CheckValidationBarcodeFlowCollector<Any>(collector, viewModel))
    }

}
