/*
 * Turns each change into a new view state by calling the matching copy-based method on
 * SelectSupportViewState. The reducer keeps no state of its own, so the same inputs always give
 * the same result.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow

internal class SelectSupportReducer :
    (SelectSupportViewState, SelectSupportChange) -> SelectSupportViewState {

    override fun invoke(
        state: SelectSupportViewState,
        change: SelectSupportChange
    ): SelectSupportViewState {
        // The when covers every subclass of the sealed change type, so no else branch is needed,
        // and adding a new change type forces a branch here.
        return when (change) {
            is SelectSupportChange.LoadingChange -> state.loadingState()
            is SelectSupportChange.EnabledRepresenterChange -> state.enabledAuthState(change.isAuthorize)
            is SelectSupportChange.DisabledRepresenterChange -> state.disabledAuthState()
            is SelectSupportChange.LogoutRepresenterChange -> state.logoutAuthState()
            is SelectSupportChange.ErrorChange -> state.errorState(change.message)
        }
    }

}
