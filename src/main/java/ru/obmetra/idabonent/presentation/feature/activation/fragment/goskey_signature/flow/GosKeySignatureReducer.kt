/*
 * Works as a pure function that turns each change into the next view state by calling the matching
 * copy method on the current state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow

class GosKeySignatureReducer :
    (GosKeySignatureViewState, GosKeySignatureChange) -> GosKeySignatureViewState {
    override fun invoke(
        state: GosKeySignatureViewState,
        change: GosKeySignatureChange
    ): GosKeySignatureViewState {
        // DontCompleteStepChange is the only change that reaches else, so it produces
        // dontCompleteStepState.
        return when (change) {
            is GosKeySignatureChange.LoadingChange -> state.loadingState()
            is GosKeySignatureChange.CompleteStepChange -> state.completedStepState()
            is GosKeySignatureChange.ErrorChange -> state.errorState(change.message)
            else -> state.dontCompleteStepState()
        }
    }

}
