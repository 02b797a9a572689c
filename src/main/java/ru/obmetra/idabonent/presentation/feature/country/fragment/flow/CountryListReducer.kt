/*
 * Applies one CountryListChange to the current CountryListViewState and returns the next state,
 * handing each case to the matching transition method on the state.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment.flow

class CountryListReducer : (CountryListViewState, CountryListChange) -> CountryListViewState {

    override fun invoke(
        state: CountryListViewState,
        change: CountryListChange
    ): CountryListViewState {
        // The when is exhaustive over the sealed class, so a new Change variant will not compile
        // until it is handled here.
        return when (change) {
            is CountryListChange.LoadingChange -> {
                state.loadingListState()
            }
            is CountryListChange.EmptyChange -> {
                state.emptyListState()
            }
            is CountryListChange.SuccessChange -> {
                state.successListState(change.model)
            }
            is CountryListChange.ErrorChange -> {
                state.errorListState(change.message)
            }
        }
    }
}
