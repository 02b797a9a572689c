/*
 * Computes the next state from the current state and a change. The when covers every sealed
 * subtype, so a new change will not compile until handled here.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow

class PreviewScanRegistrationReducer :
    (PreviewScanRegistrationViewState, PreviewScanRegistrationChange) -> PreviewScanRegistrationViewState {
    override fun invoke(
        state: PreviewScanRegistrationViewState,
        change: PreviewScanRegistrationChange
    ): PreviewScanRegistrationViewState = when (change) {
        PreviewScanRegistrationChange.CompleteStepChange -> state.completeStepState()
    }
}
