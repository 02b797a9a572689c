/*
 * Turns a failure into one ErrorChange on the given collector. A ResponseException gives its
 * model's display message, and any other throwable gives its own message. Nothing is rethrown, so
 * the caller's flow can go on after the error is shown.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

internal class FetchCodeCountryError {

    suspend operator fun invoke(
        collector: FlowCollector<EmailOrPhoneChange>,
        e: Throwable
    ) {
        // Server response errors show their display message
        if (e is ResponseException) {
            // Any other throwable shows its own message and is not rethrown.
            EmailOrPhoneChange
                .ErrorChange(
                e.model.displayErrorMessage
                )
                    .apply {
                        collector.emit(
                            value = this
                        )
            }
        } else {
            // A throwable with a null message yields an ErrorChange holding an empty string.
            collector.emit(EmailOrPhoneChange.ErrorChange(e.message.orEmpty()))
        }
    }
}
