/*
 * Turns each change into a new view state by calling a transition method on the current
 * ConfirmDataDocumentViewState. The reducer keeps no state of its own, and it can be passed
 * anywhere a function from (state, change) to state is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow

class ConfirmDataDocumentReducer :
    (ConfirmDataDocumentViewState, ConfirmDataDocumentChange) -> ConfirmDataDocumentViewState {

    override fun invoke(
        state: ConfirmDataDocumentViewState,
        change: ConfirmDataDocumentChange
    ): ConfirmDataDocumentViewState {
        // This when covers a sealed class and has no else branch, so adding a
        // ConfirmDataDocumentChange variant breaks compilation until a case is added here; payload
        // fields are passed on by name.
        return when (change) {
            is ConfirmDataDocumentChange.LoadingChange -> state.loadingState()
            is ConfirmDataDocumentChange.NonValidateDataDocumentChange ->
                state.nonValidateDataDocumentState()
            is ConfirmDataDocumentChange.ContractDeclineReasonChange ->
                state.contractDeclineReasonState(cause = change.cause)
            is ConfirmDataDocumentChange.CompleteStepChange ->
                state.completeDataDocumentState()
            is ConfirmDataDocumentChange.LoadDataDocumentChange ->
                state.fetchDataDocumentState(recognizedModel = change.model, isEnabledEditing = change.isEnabledEditing)
            is ConfirmDataDocumentChange.AuthorizedUserChange ->
                state.authorizedUserState(model = change.model)
            is ConfirmDataDocumentChange.UnauthorizedUserChange ->
                state.unauthorizedUserState()
            is ConfirmDataDocumentChange.ErrorChange ->
                state.errorState(message = change.message)
            is ConfirmDataDocumentChange.FinalErrorChange ->
                state.finalErrorState(message = change.message)
        }
    }
}
