/*
 * Forwards only GetShipmentAction values to a collector typed for that action and drops all
 * others. The is-check smart-casts value, which lets the typed emit accept it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class GetShipmentFilterCollector<T : Any>(
    private val collector: FlowCollector<PointScanBarcodeAction.GetShipmentAction>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is PointScanBarcodeAction.GetShipmentAction) {
            collector.emit(value)
        }
    }

}
