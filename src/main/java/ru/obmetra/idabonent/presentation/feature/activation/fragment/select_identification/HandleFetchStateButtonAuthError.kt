/*
 * Turns a failure from fetching auth button states into one ErrorChange on the caller's collector,
 * so the reducer receives an error state instead of an exception.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend fun handleFetchStateButtonAuthError(
    collector: FlowCollector<SelectIdentificationChange>,
    e: Throwable
) {
    // A ResponseException carries a displayable message; any other throwable shows its own
    // message.
    if (e is ResponseException) {
        collector.emit(
            SelectIdentificationChange.ErrorChange(
                e.model.displayErrorMessage
            )
        )
    } else {
        // orEmpty maps a null message to an empty string, since ErrorChange takes a non-null
        // String.
        collector.emit(SelectIdentificationChange.ErrorChange(e.message.orEmpty()))
    }
}
