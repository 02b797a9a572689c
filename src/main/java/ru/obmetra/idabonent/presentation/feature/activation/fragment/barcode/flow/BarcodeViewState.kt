/*
 * Holds the barcode screen's immutable state: independent boolean flags, plus a seller name and
 * two error texts. Every transition copies the state and clears isIdle. All transitions except
 * loadingState also clear isLoadingState, then raise one flag or set one text. Other fields carry
 * over unchanged, so flags raised earlier stay set.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * All defaults are false or null, so a fresh instance shows no mode, no seller and no error.
 */
data class BarcodeViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isEmptyBarcodeState: Boolean = false,
    val isSuccessConfirmBarcode: Boolean = false,
    val isTypeBarcodeAndQrState: Boolean = false,
    val isTypeBarcodeState: Boolean = false,
    val isTypeQrState: Boolean = false,
    val isFaceAuthSellerState: Boolean = false,
    val isPhoneAuthSellerState: Boolean = false,

    val nameSeller: String? = null,

    /*error message*/
    val errorMessage: String? = null,
    val errorBarcodeMessage: String? = null,

    ) : DtkBaseState {

    /**
     * Touches only the two progress flags, so a previous errorMessage or errorBarcodeMessage stays
     * set until it is replaced.
     */
    fun loadingState() = copy(
        isIdle = false,
        isLoadingState = true
    )

    fun emptyBarcodeState() = copy(
        isIdle = false,
        isLoadingState = false,
        isEmptyBarcodeState = true
    )

    fun completeStepState() = copy(
        isIdle = false,
        isLoadingState = false,
        isSuccessConfirmBarcode = true
    )

    fun errorBarcodeState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorBarcodeMessage = message
    )

    fun errorState(errorMessage: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorMessage = errorMessage
    )

    fun barcodeAndQrScanTypeState() = copy(
        isIdle = false,
        isLoadingState = false,
        isTypeBarcodeAndQrState = true
    )

    fun barcodeScanTypeState() = copy(
        isIdle = false,
        isLoadingState = false,
        isTypeBarcodeState = true
    )

    fun qrScanTypeState() = copy(
        isIdle = false,
        isLoadingState = false,
        isTypeQrState = true
    )

    fun faceAuthSellerState() = copy(
        isIdle = false,
        isLoadingState = false,
        isFaceAuthSellerState = true
    )

    fun phoneAuthSellerState() = copy(
        isIdle = false,
        isLoadingState = false,
        isPhoneAuthSellerState = true
    )

    /**
     * The name is stored as given. A later call replaces it, and no shown method sets it back to
     * null.
     */
    fun barcodeAuthSellerState(name: String) = copy(
        isIdle = false,
        isLoadingState = false,
        nameSeller = name
    )
}
