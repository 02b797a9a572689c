/*
 * Folds each AgreementChange into the previous AgreementViewState by calling the matching state
 * method to get the next state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow

class AgreementReducer : (AgreementViewState, AgreementChange) -> AgreementViewState {

    /**
     * The when is an expression over a sealed class, so it must stay exhaustive. Adding a new
     * AgreementChange subtype fails compilation here until it is handled.
     */
    override fun invoke(state: AgreementViewState, change: AgreementChange) = when (change) {
        is AgreementChange.LoadingChange -> state.awaitAgreementState()
        is AgreementChange.SuccessAgreementChange -> state.successAgreementState(change.agreement)
        is AgreementChange.SuccessAgreementAndTitleChange -> state.successAgreementAndTitleState(change.title, change.agreement)
        is AgreementChange.ErrorChange -> state.errorAgreementState(change.message)
        is AgreementChange.CompletedStepChange -> state.completedStepState()
    }
}
