/*
 * Filters a stream of arbitrary values down to CompleteStepAction items and forwards only those to
 * the wrapped downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class SendShipmentFilterCollector<T>(
    private val downstream: FlowCollector<PointScanBarcodeAction.CompleteStepAction>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, including null, is dropped silently.
        if (value is PointScanBarcodeAction.CompleteStepAction) {
            downstream.emit(value)
        }
    }

}
