/*
 * Forwards only GetScanBarcodeTypeAction values to the wrapped collector and drops all others.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

class GetScanTypeBarcodeFilterCollector<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    /**
     * Other actions and null produce no emission, so downstream sees nothing for them.
     */
    override suspend fun emit(value: Any?) {
        if (value is BarcodeAction.GetScanBarcodeTypeAction) {
            downstream.emit(value)
        }
    }
}
