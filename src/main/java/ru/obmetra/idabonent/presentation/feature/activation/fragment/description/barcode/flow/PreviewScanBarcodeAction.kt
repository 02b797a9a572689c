/*
 * Inputs for the barcode preview flow: request the scan type, or complete the step with latitude
 * and longitude.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PreviewScanBarcodeAction : DtkBaseAction {
    object GetScanBarcodeTypeAction : PreviewScanBarcodeAction()

    class CompleteStepAction(
        val latitude: Double,
        val longitude: Double
    ) : PreviewScanBarcodeAction()
}
