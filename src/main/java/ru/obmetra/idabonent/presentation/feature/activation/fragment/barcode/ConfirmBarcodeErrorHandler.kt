package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class ConfirmBarcodeErrorHandler {

    /**
     * An empty barcode and a server error have their own changes; any other Throwable becomes an
     * error change with its own message.
     */
    suspend operator fun invoke(collector: FlowCollector<BarcodeChange>, e: Throwable) {
        when (e) {
            is NullOrEmptyValueException -> {
                collector.emit(BarcodeChange.EmptyBarcodeChange)
            }
            is ResponseException -> {
                collector.emit(BarcodeChange.ErrorBarcodeChange(e.model.displayErrorMessage))
            }
            else -> {
                collector.emit(BarcodeChange.ErrorBarcodeChange(e.message.orEmpty()))
            }
        }
    }

}
