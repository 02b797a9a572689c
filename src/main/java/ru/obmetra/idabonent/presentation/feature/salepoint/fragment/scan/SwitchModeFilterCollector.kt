/*
 * Filters a stream of arbitrary values down to SetSwitchModeAction items and forwards only those
 * to the wrapped downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class SwitchModeFilterCollector<T>(
    private val downstream: FlowCollector<PointScanBarcodeAction.SetSwitchModeAction>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, including null, is dropped silently.
        if (value is PointScanBarcodeAction.SetSwitchModeAction) {
            downstream.emit(value)
        }
    }
}
