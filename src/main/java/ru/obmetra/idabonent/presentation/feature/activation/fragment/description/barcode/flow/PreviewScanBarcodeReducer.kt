/*
 * Folds each change into the next view state as a pure function of the previous state and the
 * change. Because the class is itself a function type, it can be passed wherever a reducer lambda
 * is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow

class PreviewScanBarcodeReducer : (PreviewScanBarcodeViewState, PreviewScanBarcodeChange) -> PreviewScanBarcodeViewState {

    /**
     * The when is an expression over a sealed class, so a new change subtype will not compile
     * until it gets a branch here.
     */
    override fun invoke(state: PreviewScanBarcodeViewState, change: PreviewScanBarcodeChange): PreviewScanBarcodeViewState =
        when (change) {
            is PreviewScanBarcodeChange.LoadingTypeScanChange ->
                state.loadingScanTypeState()

            is PreviewScanBarcodeChange.TypeScanBarcodeAndQrChange ->
                state.barcodeAndQrScanTypeState()

            is PreviewScanBarcodeChange.TypeScanBarcodeChange ->
                state.barcodeScanTypeState()

            is PreviewScanBarcodeChange.TypeScanQrChange ->
                state.qrScanTypeState()

            is PreviewScanBarcodeChange.ErrorChange ->
                state.errorState(change.message)

            is PreviewScanBarcodeChange.CompleteStepChange ->
                state.completeStepState()
        }
}
