package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

// Emitted when the offer flow starts.
suspend fun FlowCollector<ContactChange>.emitLoadOfferChange() {
    emit(
        ContactChange.LoadOfferChange
    )
}

// Response errors are turned into an error change with their display message; other errors with their own message.
suspend fun FlowCollector<ContactChange>.emitErrorChange(
    e: Throwable
) {
    // Only displayErrorMessage from a ResponseException's model, or another exception's own
    // message, reaches the collector; the rest of the exception is not passed on.
    if (e is ResponseException) emit(
        ContactChange.ErrorChange(
            e.model.displayErrorMessage
        )
    ) else emit(ContactChange.ErrorChange(e.message.orEmpty()))
}
