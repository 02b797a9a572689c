/*
 * Maps a throwable to one ErrorChange emitted on the collector passed in; a null message becomes
 * an empty string through orEmpty, so the emit itself never fails on it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

/**
 * Holds no state, so one instance can handle any number of failures.
 */
internal class CreateActivationError() {
    suspend operator fun invoke(collector: FlowCollector<EmailOrPhoneChange>, exc: Throwable) {
        // A ResponseException yields an error change with its display message. Any other
        // throwable one with its own message; nothing is rethrown here.
        if(exc is ResponseException)  collector.emit(EmailOrPhoneChange.ErrorChange(exc.model.displayErrorMessage))
        else collector.emit(EmailOrPhoneChange.ErrorChange(exc.message.orEmpty()))
    }
}
