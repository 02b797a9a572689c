/*
 * Reduces screen state by passing each change to the matching view-state transition method, and
 * holds no state of its own.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow

/**
 * Implementing the function type lets an instance be passed wherever a (state, change) -> state
 * function is expected.
 */
class AuthSmsCodeReducer : (AuthSmsCodeViewState, AuthSmsCodeChange) -> AuthSmsCodeViewState {
    override fun invoke(
        state: AuthSmsCodeViewState,
        change: AuthSmsCodeChange
    ): AuthSmsCodeViewState {
        // The when covers every subtype of the sealed change class, so a new subtype won't compile
        // until it gets a branch here.
        return when (change) {
            is AuthSmsCodeChange.LoadingSmsCodeChange -> state.loadingSmsCodeState()
            is AuthSmsCodeChange.SuccessRepresenterSmsCodeChange -> state.successRepresenterSmsCodeState(
                change.model
            )
            is AuthSmsCodeChange.SuccessActivationSmsCodeChange -> state.successActivationSmsCodeState(
                change.model
            )
            is AuthSmsCodeChange.LoadingRequestCodeChange -> state.loadingRequestCodeState()
            is AuthSmsCodeChange.SuccessRequestCodeChange -> state.successRequestCodeState()
            is AuthSmsCodeChange.ErrorChange -> state.errorState(change.message)
        }
    }
}
