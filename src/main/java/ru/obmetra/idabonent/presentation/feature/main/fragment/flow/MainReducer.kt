/*
 * Turns the current MainViewState and one MainChange into the next MainViewState. The reducer is a
 * function object, so it can be passed wherever a (state, change) -> state function is expected.
 * It only picks which transition method of the state to call and passes along the change's
 * payload.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment.flow

class MainReducer : (MainViewState, MainChange) -> MainViewState {
    override fun invoke(state: MainViewState, change: MainChange): MainViewState {
        // Failures in session creation, push-token update, session update, balance-state and
        // activation-state lookups all map to errorState with their error model, while a failed
        // retry of session creation gets its own transition. Any change not matched below reaches
        // the else branch and produces idleState.
        return when (change) {
            is MainChange.SessionCreated -> state.sessionCreated(change.model)
            is MainChange.FailCreateSession -> state.errorState(change.errorModel)
            is MainChange.FailUpdatePushToken -> state.errorState(change.errorModel)
            is MainChange.FailRetryCreateSession -> state.failRetryCreateSession(change.errorModel)
            is MainChange.SessionUpdated -> state.sessionUpdated(change.model)
            is MainChange.FailUpdateSession -> state.errorState(change.errorModel)
            is MainChange.NoRequiredUpdateSession -> state.noRequiredUpdateSession()
            is MainChange.EmptyPushToken -> state.failEmptyPushToken()
            is MainChange.StateReplenishBalanceActive -> state.statePaymentBalanceActive()
            is MainChange.StateReplenishBalanceInactive -> state.statePaymentBalanceInactive()
            is MainChange.StateReplenishBalanceDev -> state.statePaymentBalanceDev()
            is MainChange.FailGetStateReplenishBalance -> state.errorState(change.errorModel)
            is MainChange.SuccessStateActivation -> state.stateSuccessStateActivation(
                change.simModel,
                change.simSellerModel,
                change.eSimModel,
                change.keyModel,
                change.networkModel,
                change.identModel,
                change.linkPaymentModel,
                change.salePointModel
            )
            is MainChange.FailGetStateActivation -> state.errorState(change.errorModel)
            is MainChange.EnableLastActivationStatus -> state.stateLastStatusActivation(change.model)
            else -> state.idleState()
        }
    }
}
