/*
 * Results the reducer turns into view state: loading, one of three scan types, an error carrying
 * its message, or step completion, each mapped to one state helper.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow

sealed class PreviewScanBarcodeChange {

    object LoadingTypeScanChange : PreviewScanBarcodeChange()

    object TypeScanBarcodeAndQrChange : PreviewScanBarcodeChange()

    object TypeScanBarcodeChange : PreviewScanBarcodeChange()

    object TypeScanQrChange : PreviewScanBarcodeChange()

    class ErrorChange(val message: String) : PreviewScanBarcodeChange()

    object CompleteStepChange : PreviewScanBarcodeChange()
}
