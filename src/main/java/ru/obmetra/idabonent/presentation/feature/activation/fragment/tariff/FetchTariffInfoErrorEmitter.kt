package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

internal suspend fun FlowCollector<TariffChange>.onFetchTariffInfoError(e: Throwable) {
    // Only ResponseException yields an error change; any other Throwable is neither emitted nor
    // rethrown.
    if (e is ResponseException) {
        emit(TariffChange.ErrorChange(e.model.displayErrorMessage))
    }
}
