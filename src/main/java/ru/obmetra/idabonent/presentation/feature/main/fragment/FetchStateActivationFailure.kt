/*
 * Maps a failed activation-state fetch to a FailGetStateActivation change that carries the error's
 * model.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchStateActivationFailure {

    suspend fun emit(collector: FlowCollector<MainChange>, throwable: Throwable) {
        // Any other throwable emits nothing, so downstream sees no change for it.
        if (throwable is ResponseException) {
            collector.emit(MainChange.FailGetStateActivation(throwable.model))
        }
    }
}
