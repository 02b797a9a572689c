package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

internal suspend fun FlowCollector<TariffChange>.onFetchTariffInfoError(e: Throwable) {
    // A ResponseException yields an error change with its display message; any other Throwable
    // one with its own message, and is not rethrown.
    if (e is ResponseException) {
        emit(TariffChange.ErrorChange(e.model.displayErrorMessage))
    } else {
        emit(TariffChange.ErrorChange(e.message.orEmpty()))
    }
}
