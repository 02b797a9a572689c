/*
 * Passes only SendBarcodeAction values from an upstream flow on to the wrapped collector and drops
 * every other value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

class ConfirmBarcodeFilterCollector<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    /**
     * Values of other types, null included, are skipped without any emission downstream.
     */
    override suspend fun emit(value: Any?) {
        if (value is BarcodeAction.SendBarcodeAction) {
            downstream.emit(value)
        }
    }
}
