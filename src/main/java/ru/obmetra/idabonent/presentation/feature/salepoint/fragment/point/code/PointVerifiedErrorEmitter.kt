package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

// Server response errors and any other failure are turned into a verification error change.
internal suspend inline fun FlowCollector<PointVerifiedSmsChange>.emitVerificationError(
    throwable: Throwable
) {
    if (throwable is ResponseException) {
        // The shown text comes from the server error model's displayErrorMessage, not the
        // exception message.
        emit(PointVerifiedSmsChange.ErrorChangeVerified(throwable.model.displayErrorMessage))
    } else {
        emit(PointVerifiedSmsChange.ErrorChangeVerified(throwable.message.orEmpty()))
    }
}
