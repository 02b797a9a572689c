/*
 * Maps each change to the next view state by calling the matching copy helper on the current
 * state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.flow

/**
 * Реализация Reducer'а.
 */
class GosKeyPrepareDocsReducer : (GosKeyPrepareDocsViewState, GosKeyPrepareDocsChange) -> GosKeyPrepareDocsViewState {

    /**
     * Being an expression over a sealed class, the when must cover every change type.
     */
    override fun invoke(state: GosKeyPrepareDocsViewState, change: GosKeyPrepareDocsChange) =
        when (change) {
            is GosKeyPrepareDocsChange.LoadingChange -> state.loadingState()
            is GosKeyPrepareDocsChange.CompletedStepChange -> state.completedStepState()
            is GosKeyPrepareDocsChange.ErrorChange -> state.errorState(change.message)
        }
}
