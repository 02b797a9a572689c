/*
 * Folds each change into a new view state. The reducer is a plain function of the old state and
 * one change, and every branch delegates to a copy method on BarcodeViewState, so the input state
 * is never modified.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow

class BarcodeReducer : (BarcodeViewState, BarcodeChange) -> BarcodeViewState {
    /**
     * The when is an expression over a sealed class, so adding a change without a branch fails to
     * compile. For example, BarcodeAuthSellerChange("A") yields a copy with nameSeller = "A".
     */
    override fun invoke(state: BarcodeViewState, change: BarcodeChange): BarcodeViewState = when (change) {

        is BarcodeChange.LoadingChange -> {
            state.loadingState()
        }

        is BarcodeChange.EmptyBarcodeChange -> {
            state.emptyBarcodeState()
        }


        is BarcodeChange.SuccessBarcodeChange -> {
            state.completeStepState()
        }

        is BarcodeChange.ErrorBarcodeChange -> {
            state.errorBarcodeState(change.message)
        }

        is BarcodeChange.TypeScanBarcodeAndQrChange -> {
            state.barcodeAndQrScanTypeState()
        }

        is BarcodeChange.TypeScanBarcodeChange -> {
            state.barcodeScanTypeState()
        }

        is BarcodeChange.TypeScanQrChange -> {
            state.qrScanTypeState()
        }

        is BarcodeChange.FaceAuthSellerChange -> {
            state.faceAuthSellerState()
        }

        is BarcodeChange.PhoneAuthSellerChange -> {
            state.phoneAuthSellerState()
        }

        is BarcodeChange.BarcodeAuthSellerChange -> {
            state.barcodeAuthSellerState(change.name)
        }

        is BarcodeChange.ErrorChange -> {
            state.errorState(change.message)
        }
    }
}
