package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

internal class CreateActivation3() {
    suspend operator fun invoke(`$this$flow`: FlowCollector<EmailOrPhoneChange>, exc: Throwable) {
        // Only ResponseException yields an error change. Any other throwable emits nothing and is
        // not rethrown here.
        if(exc is ResponseException)  `$this$flow`.emit(EmailOrPhoneChange.ErrorChange(exc.model.displayErrorMessage))
    }
}
