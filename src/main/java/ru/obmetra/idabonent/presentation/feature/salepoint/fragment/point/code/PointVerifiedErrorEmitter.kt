package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

// Only server response errors are turned into a verification error change; others are swallowed.
internal suspend inline fun FlowCollector<PointVerifiedSmsChange>.emitVerificationError(
    throwable: Throwable
) {
    if (throwable is ResponseException) {
        // The shown text comes from the server error model's displayErrorMessage, not the
        // exception message.
        emit(PointVerifiedSmsChange.ErrorChangeVerified(throwable.model.displayErrorMessage))
    }
}
