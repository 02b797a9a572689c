/*
 * Emits a loading change into a barcode change collector, once per call, suspending until the
 * collector takes it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class ConfirmBarcodeLoading {

    suspend operator fun invoke(collector: FlowCollector<BarcodeChange>) {
        collector.emit(BarcodeChange.LoadingChange)
    }

}
