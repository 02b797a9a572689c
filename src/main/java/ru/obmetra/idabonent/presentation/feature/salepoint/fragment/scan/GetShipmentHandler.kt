/*
 * Bridges a GetShipmentAction to the shared view model, so running the handler fetches the
 * shipment change from it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

internal class GetShipmentHandler(
    private val viewModel: PointScanBarcodeViewModel
) {

    /**
     * The result is whatever fetchShipmentChange returns.
     */
    suspend operator fun invoke(action: PointScanBarcodeAction.GetShipmentAction) =
        viewModel.fetchShipmentChange()

}
