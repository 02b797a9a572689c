/*
 * Forwards only validation actions from an upstream flow to the wrapped collector, as
 * CheckValidateFlow uses it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

class CheckValidateCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values, null included, never reach the wrapped collector.
        if (value is PointScanBarcodeAction.CheckValidateAction) collector.emit(value)
    }
}
