/*
 * Folds each change into a new view state by calling the matching method on the current state; as
 * a function type, it fits any (state, change) -> state slot.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow

class SelectIdentificationReducer : (SelectIdentificationViewState, SelectIdentificationChange) -> SelectIdentificationViewState {

    override fun invoke(
        state: SelectIdentificationViewState,
        change: SelectIdentificationChange
    ): SelectIdentificationViewState = when (change) {
        is SelectIdentificationChange.LoadingChange -> state.loadingState()
        is SelectIdentificationChange.EmptyCodeSberAuthChange -> state.emptyCodeSberAuthState()
        is SelectIdentificationChange.SuccessStateButtonsChange -> state.changeButtonsState(
            change.scanDocumentAvailable, change.sberAvailable,
            change.mobileAvailable, change.gosuslugiAvailable,
            change.mobileIdAuthLink, change.gosuslugiAuthLink
        )
        is SelectIdentificationChange.ErrorChange -> state.errorState(change.message)
        is SelectIdentificationChange.CompletedStepChange -> state.completedStepState()
    }
}
