/*
 * Folds each SearchAddressChange into a new SearchAddressViewState by calling the matching copy
 * helper on the current state.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment.flow

/**
 * Implementing the function type lets an instance be passed wherever a (state, change) -> state
 * reducer is expected.
 */
class SearchAddressReducer : (SearchAddressViewState, SearchAddressChange) -> SearchAddressViewState {

    override fun invoke(state: SearchAddressViewState, change: SearchAddressChange): SearchAddressViewState {
        // The when covers the sealed class fully, so a new Change subclass won't compile until it
        // gets a branch.
        return when (change) {
            is SearchAddressChange.LoadingChange -> state.loadingSuggestionsState()

            is SearchAddressChange.SuccessChange -> state.successSuggestionsState(change.model)

            is SearchAddressChange.ErrorChange -> state.errorSuggestionsState(change.message)

            is SearchAddressChange.ErrorCdekDeliveryChange -> state.errorCdekDeliveryState(change.message)

            SearchAddressChange.LoadingCdekDeliveryChange -> state.loadingisLoadingCdekDeliveryState()

            is SearchAddressChange.SuccessCdekDeliveryChange -> state.successCdekDeliveryState(change.message)

            is SearchAddressChange.ErrorAddressCompleteChange -> state.errorCompleteAddressState()

            SearchAddressChange.SuccessAddressCompleteChange -> state.successCompleteAddressState()
        }
    }
}
