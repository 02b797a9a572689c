/*
 * Handles an error from fetching the last activation status: a ResponseException emits
 * DisableLastActivationStatus, and no details of the error are passed on.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class FetchLastActivationStatusFailureLambda : suspend (FlowCollector<MainChange>, Throwable) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<MainChange>, error: Throwable,
    ) {
        // Other Throwables hit the empty branch, so they emit nothing and are swallowed here
        // rather than rethrown.
        when (error) {
            is ResponseException -> {
                collector.emit(MainChange.DisableLastActivationStatus)
            }

            else -> {}
        }
    }
}
