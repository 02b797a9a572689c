/*
 * Turns every Unit signal from upstream into one SuccessBarcodeChange emission, and suspends until
 * the downstream collector has handled it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class SuccessBarcodeChangeCollector(
    private val collector: FlowCollector<BarcodeChange.SuccessBarcodeChange>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(BarcodeChange.SuccessBarcodeChange)
    }
}
