/*
 * Immutable screen state whose helpers each return a copy changing only the fields they name, so
 * flags and errorMessage set earlier carry into later states.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PreviewScanBarcodeViewState(
    val isIdle: Boolean = false,
    val isLoadingScanTypeState: Boolean = false,
    val isTypeBarcodeAndQrState: Boolean = false,
    val isTypeBarcodeState: Boolean = false,
    val isTypeQrState: Boolean = false,

    val errorMessage: String? = null,
) : DtkBaseState {

    fun loadingScanTypeState() = copy(isIdle = false, isLoadingScanTypeState = true)

    fun barcodeAndQrScanTypeState() =
        copy(isIdle = false, isLoadingScanTypeState = false, isTypeBarcodeAndQrState = true)

    fun barcodeScanTypeState() =
        copy(isIdle = false, isLoadingScanTypeState = false, isTypeBarcodeState = true)

    /**
     * For example, after barcodeScanTypeState then qrScanTypeState, both isTypeBarcodeState and
     * isTypeQrState are true.
     */
    fun qrScanTypeState() =
        copy(isIdle = false, isLoadingScanTypeState = false, isTypeQrState = true)

    /**
     * Clears loading but leaves the scan type flags as they were.
     */
    fun errorState(errorMessage: String) =
        copy(isIdle = false, isLoadingScanTypeState = false, errorMessage = errorMessage)

    /**
     * Sets only isIdle; the loading, type and error fields keep their previous values.
     */
    fun completeStepState() = copy(isIdle = true)
}
