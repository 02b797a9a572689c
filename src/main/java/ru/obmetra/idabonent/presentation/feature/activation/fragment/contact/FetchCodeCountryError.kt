package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchCodeCountryError {
    suspend operator fun invoke(
        collector: FlowCollector<ContactChange>,
        e: Throwable
    ) {
        // A ResponseException becomes an ErrorChange with its display message; any other
        // throwable one with its own message.
        when (e) {
            is ResponseException -> collector.emit(ContactChange.ErrorChange(e.model.displayErrorMessage))
            else -> collector.emit(ContactChange.ErrorChange(e.message.orEmpty()))
        }
    }
}
