package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

/**
 * Turns a [ResponseException] into an error change with its display message, other errors with
 * their own message.
 */
internal class PointVerifiedViewModelRequestCodeErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<PointVerifiedSmsChange>,
        e: Throwable
    ) {
        if (e is ResponseException) {
            collector.emit(
                PointVerifiedSmsChange.ErrorChangeVerified(e.model.displayErrorMessage)
            )
        } else {
            collector.emit(PointVerifiedSmsChange.ErrorChangeVerified(e.message.orEmpty()))
        }
    }
}
