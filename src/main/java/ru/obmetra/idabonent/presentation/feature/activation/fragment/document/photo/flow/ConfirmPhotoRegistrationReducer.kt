/*
 * Folds each change into a new view state by calling the matching copy method on
 * ConfirmPhotoRegistrationViewState. The reducer keeps no state of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow

/**
 * Implements a two-argument function type, so callers can invoke it as reducer(state, change).
 */
class ConfirmPhotoRegistrationReducer :
    (ConfirmPhotoRegistrationViewState, ConfirmPhotoRegistrationChange) -> ConfirmPhotoRegistrationViewState {

    /**
     * The when has no else branch and covers every subclass of the sealed class, so adding a
     * change without a branch here fails to compile.
     */
    override fun invoke(
        state: ConfirmPhotoRegistrationViewState,
        change: ConfirmPhotoRegistrationChange
    ): ConfirmPhotoRegistrationViewState = when (change) {
        ConfirmPhotoRegistrationChange.SuccessInfoChange -> state.successInfoState()
        ConfirmPhotoRegistrationChange.LoadingInfoChange -> state.loadingInfoState()
        ConfirmPhotoRegistrationChange.LoadingConfirmChange -> state.loadingConfirmState()
        is ConfirmPhotoRegistrationChange.ErrorChange -> state.errorPhotoRegistrationState(change.message)
        ConfirmPhotoRegistrationChange.EmptyPhotoConfirmChange -> state.emptyPhotoConfirmState()
        ConfirmPhotoRegistrationChange.SuccessConfirmChange -> state.successConfirmState()
    }
}
