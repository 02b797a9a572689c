package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend fun handleFetchStateButtonAuthError(
    collector: FlowCollector<SelectIdentificationChange>,
    e: Throwable
) {
    // Only a ResponseException carries a displayable message; any other throwable emits nothing,
    // so the state stays as it was.
    if (e is ResponseException) {
        collector.emit(
            SelectIdentificationChange.ErrorChange(
                e.model.displayErrorMessage
            )
        )
    }
}
