/*
 * Maps each upstream value to a BarcodeChange by passing it to the view model's
 * parseScanTypeBarcode and emitting the result downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

class ScanTypeBarcodeCollector<T>(
    private val downstream: FlowCollector<BarcodeChange>,
    private val viewModel: StepScanBarcodeViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be BarcodeTypeModel, or the cast throws ClassCastException; that exception
        // and any thrown while parsing reach whoever collects the flow.
        downstream.emit(viewModel.parseScanTypeBarcode(value as BarcodeTypeModel))
    }
}
