/*
 * Lists the results the reducer applies to the state. The three TypeScan changes pick a scan mode,
 * and the two error changes carry their text into separate state fields.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow

sealed class BarcodeChange {

    object LoadingChange : BarcodeChange()

    object EmptyBarcodeChange : BarcodeChange()

    object SuccessBarcodeChange : BarcodeChange()

    /**
     * Its message ends up in errorBarcodeMessage, while ErrorChange fills errorMessage.
     */
    class ErrorBarcodeChange(val message: String) : BarcodeChange()

    object TypeScanBarcodeAndQrChange : BarcodeChange()

    object TypeScanBarcodeChange : BarcodeChange()

    object TypeScanQrChange : BarcodeChange()

    object FaceAuthSellerChange : BarcodeChange()

    object PhoneAuthSellerChange : BarcodeChange()

    class BarcodeAuthSellerChange(val name: String) : BarcodeChange()

    class ErrorChange(val message: String) : BarcodeChange()
}
