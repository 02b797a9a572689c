/*
 * Handles an error from session creation by turning a ResponseException into a FailCreateSession
 * change that carries the exception's model.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class CreateSessionFailureLambda : suspend (FlowCollector<MainChange>, Throwable) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<MainChange>, error: Throwable,
    ) {
        // Any other Throwable falls into the empty branch, so nothing is emitted and the error is
        // not rethrown here.
        when (error) {
            is ResponseException -> {
                collector.emit(MainChange.FailCreateSession(error.model))
            }

            else -> {}
        }
    }
}
