/*
 * Reports a failure as one BarcodeChange.ErrorChange emitted to the given collector, with the text
 * chosen by exception type; it keeps no state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class ScanTypeBarcodeErrorAction {
    // Server response errors show their display message; other errors their own message
    suspend operator fun invoke(collector: FlowCollector<BarcodeChange>, e: Throwable) {
        // When a non-response error has a null message, the ErrorChange carries an empty string.
        if (e is ResponseException) collector.emit(BarcodeChange.ErrorChange(e.model.displayErrorMessage))
        else collector.emit(BarcodeChange.ErrorChange(e.message.orEmpty()))
    }
}
