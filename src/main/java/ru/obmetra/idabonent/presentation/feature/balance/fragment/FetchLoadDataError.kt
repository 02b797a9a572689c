/*
 * Turns a failure into an ErrorChange on the BalanceChange flow, carrying the display message from
 * a ResponseException's model.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Описание метода отправки ошибки
 *
 */

private suspend fun FlowCollector<BalanceChange>.emitError(t: Throwable) {
    // Any other Throwable is dropped, and nothing is emitted.
    if (t is ResponseException) {
        emit(BalanceChange.ErrorChange(t.model.displayErrorMessage))
    }
}
