package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

/**
 * Turns a [ResponseException] into an error change; other errors are dropped.
 */
internal class PointVerifiedViewModelRequestCodeErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<PointVerifiedSmsChange>,
        e: Throwable
    ) {
        // Any other throwable is neither emitted nor rethrown, so the caller sees no change and no
        // error for it.
        if (e is ResponseException) {
            collector.emit(
                PointVerifiedSmsChange.ErrorChangeVerified(e.model.displayErrorMessage)
            )
        }
    }
}
