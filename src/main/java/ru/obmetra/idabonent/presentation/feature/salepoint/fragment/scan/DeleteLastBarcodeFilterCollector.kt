/*
 * Passes downstream only DeleteLastBarcodeAction values from a mixed action stream and drops every
 * other value, so later steps see a single action type.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class DeleteLastBarcodeFilterCollector<T : Any>(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is PointScanBarcodeAction.DeleteLastBarcodeAction) {
            collector.emit(value)
        }
    }

}
