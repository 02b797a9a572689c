/*
 * Computes the next view state from the current state and one change, and implements the function
 * type so it can be passed wherever a (state, change) -> state function is expected. The class has
 * no fields. Each branch delegates to one PointScanBarcodeViewState method and forwards the
 * change's payload when it has one. Since the when is the return value over a sealed class, it
 * must cover every change subclass.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow

class PointScanBarcodeReducer : (PointScanBarcodeViewState, PointScanBarcodeChange) -> PointScanBarcodeViewState {
    
    override fun invoke(state: PointScanBarcodeViewState, change: PointScanBarcodeChange): PointScanBarcodeViewState {
        // Singleton objects are matched with is here, which for an object behaves the same as an
        // equality check.
        return when (change) {
            is PointScanBarcodeChange.IdleChange -> state.idleState()
            
            is PointScanBarcodeChange.NonEmptySingleShipmentChange -> {
                state.nonEmptySingleShipmentState(change.value)
            }
            
            is PointScanBarcodeChange.SetEnabledSingleModeChange -> {
                state.setEnabledSingleModeState(change.value)
            }
            
            is PointScanBarcodeChange.SetEnabledMultiModeChange -> {
                state.setEnabledMultiModeState()
            }
            
            is PointScanBarcodeChange.SetDisabledSingleModeChange -> {
                state.setDisabledSingleModeState()
            }
            
            is PointScanBarcodeChange.SetDisabledMultiModeChange -> {
                state.setDisabledMultiModeState()
            }
            
            is PointScanBarcodeChange.SuccessSingleBarcodeChange -> {
                state.successSingleBarcodeState(change.model)
            }
            
            is PointScanBarcodeChange.SuccessFirstFromMultiModeBarcodeChange -> {
                state.successFirstFromMultiModeBarcodeState(change.model)
            }
            
            is PointScanBarcodeChange.SuccessLastFromMultiModeBarcodeChange -> {
                state.successLastFromMultiModeBarcodeState(change.model)
            }
            
            is PointScanBarcodeChange.SuccessRangeValidationMultiMode -> {
                // The two range changes call different view-state methods, so merging them would
                // change what the screen shows.
                state.successRangeValidationMultiModeState()
            }
            
            is PointScanBarcodeChange.SuccessRangeBarcodeChange -> {
                state.successRangeBarcodeState()
            }
            
            is PointScanBarcodeChange.ErrorBarcodeChange -> {
                // Only the message string reaches the new state, and no other error detail is
                // kept.
                state.errorBarcodeState(change.message)
            }
            
            is PointScanBarcodeChange.LoadingBarcodeChange -> {
                state.loadingBarcodeState()
            }
            
            is PointScanBarcodeChange.CompletedStepChange -> {
                state.completeStepState()
            }
        }
    }
}
