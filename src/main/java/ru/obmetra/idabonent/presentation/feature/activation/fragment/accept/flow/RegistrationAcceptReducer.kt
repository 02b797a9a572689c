/*
 * A reducer written as a plain function: it takes the current view state and one change, and
 * returns the next state by calling the matching copy helper. The change type is sealed, so the
 * when must cover every subclass and any new change needs a branch here. The change's isInternet
 * is passed on as isEnabledInternet.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow

class RegistrationAcceptReducer :
        (RegistrationAcceptViewState, RegistrationAcceptChange) -> RegistrationAcceptViewState {

    override fun invoke(
        state: RegistrationAcceptViewState,
        change: RegistrationAcceptChange
    ): RegistrationAcceptViewState = when (change) {

        is RegistrationAcceptChange.LoadingDataChange -> state.loadingState()

        is RegistrationAcceptChange.SuccessDataChange -> state.successState(
            change.state,
            change.link,
            change.isInternet,
            change.content
        )

        is RegistrationAcceptChange.ErrorChange -> state.errorState(change.message)

    }

}
