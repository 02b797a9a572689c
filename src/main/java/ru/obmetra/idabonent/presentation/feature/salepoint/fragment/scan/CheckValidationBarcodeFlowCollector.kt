/*
 * Maps each validation request to one change based on the view model's state at emit time. Multi
 * mode checks for a complete range, and single mode checks the scanned count; every branch emits
 * exactly one change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class CheckValidationBarcodeFlowCollector<T : Any>(
    private val collector: FlowCollector<PointScanBarcodeChange>,
    private val viewModel: PointScanBarcodeViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val action = value as PointScanBarcodeAction.CheckValidateAction

        // Multi mode needs both range ends set and more than one item counted. For example,
        // firstSim and lastSim set with currentCount 2 gives success, while currentCount 1 gives
        // IdleChange.
        val change = if (viewModel.isMulti) {
            if (
                viewModel.firstSim != null &&
                viewModel.lastSim != null &&
                viewModel.currentCount > 1
            ) {
                PointScanBarcodeChange.SuccessRangeValidationMultiMode
            } else {
                PointScanBarcodeChange.IdleChange
            }
        } else {
            // Single mode passes the count itself along, so currentCount 3 yields
            // SetEnabledSingleModeChange(3), while zero or less disables.
            if (viewModel.currentCount > 0) {
                PointScanBarcodeChange.SetEnabledSingleModeChange(
                    viewModel.currentCount
                )
            } else {
                PointScanBarcodeChange.SetDisabledSingleModeChange
            }
        }
        collector.emit(change)
    }

}
