/*
 * Maps each change to a new view state by calling the matching copy helper on the current state,
 * so the reducer holds no state or rules of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow

/**
 * Because it implements a function type, an instance can be passed wherever a (state, change) ->
 * state function is expected.
 */
class ConfirmSignatureReducer : (ConfirmSignatureViewState, ConfirmSignatureChange) -> ConfirmSignatureViewState {

    override fun invoke(
        state: ConfirmSignatureViewState,
        change: ConfirmSignatureChange,
    ): ConfirmSignatureViewState = when (change) {
        is ConfirmSignatureChange.LoadingContentChange -> {
            state.loadingContentState()
        }
        is ConfirmSignatureChange.SuccessContentChange -> {
            state.successContentState(
                description = change.description,
                agreement = change.agreement
            )
        }
        is ConfirmSignatureChange.ErrorContentChange -> {
            state.errorContentState(message = change.message)
        }
        is ConfirmSignatureChange.LoadingSignatureChange -> {
            state.loadingSignatureState()
        }
        is ConfirmSignatureChange.EmptySignatureChange -> {
            // Empty does not clear the signature loading flag, so if loading came first both flags
            // end up true.
            state.emptySignatureState()
        }
        is ConfirmSignatureChange.SuccessSignatureChange -> {
            // A successful signature goes to the completed-step state, which also turns off
            // signature loading.
            state.completedStepState()
        }
        is ConfirmSignatureChange.ErrorSignatureChange -> {
            state.errorSignatureState(message = change.message)
        }
    }
}
