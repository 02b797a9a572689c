/*
 * Outcomes of loading registration data, which the reducer turns into view state: loading has
 * started, data arrived with a state, a link, an internet flag and finishing text, or loading
 * failed with a message.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow

import ru.obmetra.idabonent.domain.model.common.FinishingTextModel
import ru.obmetra.idabonent.domain.model.payment.StateModel

sealed class RegistrationAcceptChange {

    object LoadingDataChange : RegistrationAcceptChange()

    data class SuccessDataChange(
        val state: StateModel,
        val link: String,
        val isInternet: Boolean,
        val content: FinishingTextModel
    ) : RegistrationAcceptChange()

    class ErrorChange(val message: String) : RegistrationAcceptChange()

}
