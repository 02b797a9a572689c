/*
 * Turns a failure from sending the tariff into a single error change on the extended collector, so
 * the failure becomes UI state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

internal suspend fun FlowCollector<TariffChange>.onSendTariffError(e: Throwable) {
    // Failures other than ResponseException show their own message; nothing is rethrown.
    if (e is ResponseException) {
        emit(TariffChange.ErrorChange(e.model.displayErrorMessage))
    } else {
        // A null message becomes an empty string, so the change can carry no text.
        emit(TariffChange.ErrorChange(e.message.orEmpty()))
    }
}
