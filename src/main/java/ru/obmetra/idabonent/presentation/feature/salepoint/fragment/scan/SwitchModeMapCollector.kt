/*
 * Maps each switch-mode action to a UI change: it stores the requested mode on the view model,
 * then picks a change from that mode and the view model's current count.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SwitchModeMapCollector<T>(
    private val downstream: FlowCollector<PointScanBarcodeChange>,
    private val viewModel: PointScanBarcodeViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other value, so upstream must already carry
        // only SetSwitchModeAction items.
        viewModel.isMulti = (value as PointScanBarcodeAction.SetSwitchModeAction).isMulti
        // Branches read the mode just written, e.g. multi with count 3 gives
        // SetEnabledMultiModeChange; single with count 2 gives SetEnabledSingleModeChange(2); a
        // negative count reaches the last branch.
        val switchMode =
            if (viewModel.isMulti && viewModel.currentCount > 0) PointScanBarcodeChange.SetEnabledMultiModeChange
            else if (viewModel.isMulti && viewModel.currentCount == 0) PointScanBarcodeChange.SetDisabledMultiModeChange
            else if (!viewModel.isMulti && viewModel.currentCount > 0) PointScanBarcodeChange.SetEnabledSingleModeChange(
                viewModel.currentCount
            )
            else PointScanBarcodeChange.SetDisabledSingleModeChange

        downstream.emit(switchMode)
    }
}
