package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class ConfirmBarcodeErrorHandler {

    /**
     * Only the two listed exception types produce a change. Any other Throwable emits nothing and
     * is not rethrown, so the caller sees no signal for it.
     */
    suspend operator fun invoke(collector: FlowCollector<BarcodeChange>, e: Throwable) {
        when (e) {
            is NullOrEmptyValueException -> {
                collector.emit(BarcodeChange.EmptyBarcodeChange)
            }
            is ResponseException -> {
                collector.emit(BarcodeChange.ErrorBarcodeChange(e.model.displayErrorMessage))
            }
        }
    }

}
