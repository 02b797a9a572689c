package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

object ErrorBarcodeChangeEmitter {
    suspend fun emitError(collector: FlowCollector<PointScanBarcodeChange>, e: Throwable) {
        // Only ResponseException yields an error change; any other throwable emits nothing and the
        // flow just completes.
        if (e is ResponseException) {
            collector.emit(PointScanBarcodeChange.ErrorBarcodeChange(e.model.displayErrorMessage))
        }
    }
}
