/*
 * Lists the transitions that produce the next view state; PointScanBarcodeReducer maps each
 * subclass to exactly one method on PointScanBarcodeViewState. Because the class is sealed and the
 * reducer's when is used as a value, adding a subclass will not compile until the reducer handles
 * it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

sealed class PointScanBarcodeChange {
    object IdleChange : PointScanBarcodeChange()
    
    /**
     * The Int payload is passed unchanged to nonEmptySingleShipmentState, so its meaning is set by
     * the view state.
     */
    class NonEmptySingleShipmentChange(val value: Int) : PointScanBarcodeChange()
    
    class SetEnabledSingleModeChange(val value: Int) : PointScanBarcodeChange()
    
    object SetEnabledMultiModeChange : PointScanBarcodeChange()
    
    object SetDisabledSingleModeChange : PointScanBarcodeChange()
    
    object SetDisabledMultiModeChange : PointScanBarcodeChange()
    
    class SuccessSingleBarcodeChange(val model: SalePointBarcodeModel) : PointScanBarcodeChange()
    
    class SuccessFirstFromMultiModeBarcodeChange(val model: SalePointBarcodeModel) : PointScanBarcodeChange()
    
    class SuccessLastFromMultiModeBarcodeChange(val model: SalePointBarcodeModel) : PointScanBarcodeChange()
    
    object SuccessRangeBarcodeChange : PointScanBarcodeChange()
    
    object SuccessRangeValidationMultiMode : PointScanBarcodeChange()
    
    object LoadingBarcodeChange : PointScanBarcodeChange()
    
    /**
     * Carries ready message text rather than an exception, and errorBarcodeState receives only
     * that text.
     */
    class ErrorBarcodeChange(val message: String) : PointScanBarcodeChange()
    
    object CompletedStepChange : PointScanBarcodeChange()
}
