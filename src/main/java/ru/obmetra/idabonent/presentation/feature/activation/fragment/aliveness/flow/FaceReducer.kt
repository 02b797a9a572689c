/*
 * Maps each FaceChange to the matching FaceViewState method and returns the copy it produces,
 * leaving the given state unchanged. Because the class implements the function type, an instance
 * can be passed wherever a (state, change) -> state function is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow

class FaceReducer : (FaceViewState, FaceChange) -> FaceViewState {

    override fun invoke(
        state: FaceViewState,
        change: FaceChange,
    ): FaceViewState {

        // The when is exhaustive over the sealed FaceChange, so a new variant will not compile
        // until it is handled here.
        return when (change) {

            is FaceChange.AwaitUploadFaceChange ->
                state.awaitingUploadFaceState()

            is FaceChange.SuccessForActivationChange ->
                state.successForActivationState()

            is FaceChange.SuccessForRepresenterChange ->
                state.successForRepresenterState(change.model)

            is FaceChange.ErrorChange ->
                state.errorConfirmationFaceState(change.errorMessage)
        }
    }
}
