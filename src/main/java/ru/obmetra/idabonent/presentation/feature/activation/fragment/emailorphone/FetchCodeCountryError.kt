package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

internal class FetchCodeCountryError {

    suspend operator fun invoke(
        collector: FlowCollector<EmailOrPhoneChange>,
        e: Throwable
    ) {
        // Only server response errors are shown to the user
        if (e is ResponseException) {
            // Any other throwable is swallowed: nothing is emitted and it is not rethrown, so the
            // caller sees no change.
            EmailOrPhoneChange
                .ErrorChange(
                e.model.displayErrorMessage
                )
                    .apply {
                        collector.emit(
                            value = this
                        )
            }
        }
    }
}
