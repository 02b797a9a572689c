/*
 * Turns a failure from the barcode-change flow into an error change emitted to the given
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

object ErrorBarcodeChangeEmitter {
    suspend fun emitError(collector: FlowCollector<PointScanBarcodeChange>, e: Throwable) {
        // A ResponseException carries its display message; any other throwable its own message.
        if (e is ResponseException) {
            collector.emit(PointScanBarcodeChange.ErrorBarcodeChange(e.model.displayErrorMessage))
        } else {
            // A throwable without a message still yields an error change, with empty text.
            collector.emit(PointScanBarcodeChange.ErrorBarcodeChange(e.message.orEmpty()))
        }
    }
}
