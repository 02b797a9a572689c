package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * An empty-value error becomes EmptyDataTariffChange, and a response error becomes its display
 * message; other throwables their own message.
 */
suspend fun FlowCollector<TariffChange>.emitErrorChange(e: Throwable) {
    if (e is NullOrEmptyValueException) {
        emit(TariffChange.EmptyDataTariffChange)
    } else if (e is ResponseException) {
        val message = e.model.displayErrorMessage
        emit(TariffChange.ErrorChange(message))
    } else {
        emit(TariffChange.ErrorChange(e.message.orEmpty()))
    }
}
