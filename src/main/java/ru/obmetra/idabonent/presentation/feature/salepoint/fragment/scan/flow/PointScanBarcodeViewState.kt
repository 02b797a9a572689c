/*
 * Holds an immutable snapshot of the scan screen: mode flags, scanned barcodes, a count, a loading
 * flag and an error message. Each transition method returns a copy with a few fields changed, so
 * callers must use the returned value in place of the old state.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

/**
 * None of the methods below sets a Boolean back to false or clears a barcode, so these values
 * carry over into every later copy.
 */
data class PointScanBarcodeViewState(
    val isIdle: Boolean = false,
    val isEnabledSingleMode: Boolean = false,
    val isEnabledMultiMode: Boolean = false,
    val isDisabledSingleMode: Boolean = false,
    val isDisabledMultiMode: Boolean = false,
    val successSingleBarcode: SalePointBarcodeModel? = null,
    val successFirstBarcode: SalePointBarcodeModel? = null,
    val successLastBarcode: SalePointBarcodeModel? = null,
    val successReadyRangeToSend: Boolean = false,
    val successRangeBarcodes: Boolean = false,
    val count: Int? = null,
    val isLoadingBarcodeState: Boolean = false,
    val errorMessage: String? = null,
) : DtkBaseState {
    fun idleState() = copy(isIdle = false)
    fun loadingBarcodeState() = copy(isIdle = false, isLoadingBarcodeState = true)
    fun successSingleBarcodeState(barcode: SalePointBarcodeModel) =
        copy(isIdle = false, successSingleBarcode = barcode, isLoadingBarcodeState = false)
    fun successFirstFromMultiModeBarcodeState(barcode: SalePointBarcodeModel) =
        copy(isIdle = false, successFirstBarcode = barcode, isLoadingBarcodeState = false)
    fun successLastFromMultiModeBarcodeState(barcode: SalePointBarcodeModel) =
        copy(isIdle = false, successLastBarcode = barcode, isLoadingBarcodeState = false)
    fun nonEmptySingleShipmentState(count: Int) = copy(isIdle = false, count = count)
    /**
     * Unlike successRangeBarcodeState, this leaves isLoadingBarcodeState as it was.
     */
    fun successRangeValidationMultiModeState() = copy(isIdle = false, successReadyRangeToSend = true)
    fun successRangeBarcodeState() = copy(isIdle = false, successRangeBarcodes = true, isLoadingBarcodeState = false)
    /**
     * This is the only transition that sets isIdle to true.
     */
    fun completeStepState() = copy(isIdle = true)
    /**
     * No method here sets errorMessage back to null.
     */
    fun errorBarcodeState(message: String) = copy(isIdle = false, isLoadingBarcodeState = false, errorMessage = message)
    fun setDisabledSingleModeState() = copy(isIdle = false, isDisabledSingleMode = true)
    fun setDisabledMultiModeState() = copy(isIdle = false, isDisabledMultiMode = true)
    fun setEnabledSingleModeState(count: Int) = copy(isIdle = false, isEnabledSingleMode = true, count = count)
    fun setEnabledMultiModeState() = copy(isIdle = false, isEnabledMultiMode = true)
}
