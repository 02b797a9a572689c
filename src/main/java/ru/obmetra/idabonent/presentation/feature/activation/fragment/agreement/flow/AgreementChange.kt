/*
 * Lists the results the agreement flow can produce, each of which AgreementReducer turns into a
 * view state. Successful loads carry the agreement text, with or without a title.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow

sealed class AgreementChange {
    object LoadingChange : AgreementChange()
    object CompletedStepChange : AgreementChange()

    data class ErrorChange(
        val message: String,
    ) : AgreementChange()

    data class SuccessAgreementChange(
        val agreement: String,
    ) : AgreementChange()

    data class SuccessAgreementAndTitleChange(
        val title: String,
        val agreement: String,
    ) : AgreementChange()
}
