/*
 * Maps a failed payment-balance fetch to a FailGetStateReplenishBalance change that holds the
 * error's model.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchStatePaymentBalanceFailure {

    suspend fun emit(collector: FlowCollector<MainChange>, throwable: Throwable) {
        // Throwables that are not ResponseException are dropped without emitting.
        if (throwable is ResponseException) {
            collector.emit(MainChange.FailGetStateReplenishBalance(throwable.model))
        }
    }
}
