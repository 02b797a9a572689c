/*
 * Emits one BarcodeChange.LoadingChange to the given collector and suspends until the collector
 * has handled it; it holds no state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class ScanTypeBarcodeLoadingAction {
    suspend operator fun invoke(collector: FlowCollector<BarcodeChange>) {
        collector.emit(BarcodeChange.LoadingChange)
    }
}
