/*
 * Bridges a CompleteStepAction to the shared view model, so running the handler sends the shipment
 * change through it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

internal class SendShipmentHandler(
    private val viewModel: PointScanBarcodeViewModel
) {

    /**
     * The result is whatever sendShipmentChange returns.
     */
    suspend operator fun invoke(action: PointScanBarcodeAction.CompleteStepAction) =
        viewModel.sendShipmentChange()
}
