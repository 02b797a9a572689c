/*
 * Handles a get-scan-barcode-type action by calling the view model's scan barcode type fetch and
 * returning what it gives back.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

internal class GetScanBarcodeTypeHandler(
    private val viewModel: StepScanBarcodeViewModel,
) {
    suspend operator fun invoke(action: BarcodeAction.GetScanBarcodeTypeAction) =
        viewModel.fetchScanTypeBarcode()
}
