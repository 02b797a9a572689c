/*
 * Passes every BarcodeViewState to the wrapped collector except those whose isIdle is true, so
 * idle states never reach downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeViewState

internal class NonIdleStateCollector(
    private val collector: FlowCollector<BarcodeViewState>
) : FlowCollector<BarcodeViewState> {

    override suspend fun emit(value: BarcodeViewState) {
        if (!value.isIdle)
            collector.emit(value)
    }

}
