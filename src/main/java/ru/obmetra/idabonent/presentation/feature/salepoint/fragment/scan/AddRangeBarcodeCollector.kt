/*
 * Filters a flow of scan screen actions down to the add-range-barcode action and forwards it to
 * the wrapped collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

/**
 * T is the same on both sides, so a matching action is passed on without a cast.
 */
class AddRangeBarcodeCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Anything else, null included, is dropped silently. Matching actions pass on unchanged
        // and in order.
        if (value is PointScanBarcodeAction.AddRangeBarcodeAction) collector.emit(value)
    }
}
