/*
 * Folds each EntryAddressChange into a new EntryAddressViewState by calling the state's copy
 * helpers; the reducer is itself a function value taking state and change.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow

/**
 * EntryAddress Reducer
 */
class EntryAddressReducer : (EntryAddressViewState, EntryAddressChange) -> EntryAddressViewState {
    
    /**
     * The when is exhaustive over the sealed change type, so a new subclass won't compile until
     * mapped; IdleChange only sets isIdle.
     */
    override fun invoke(state: EntryAddressViewState, change: EntryAddressChange) = when (change) {

        is EntryAddressChange.LoadingChange -> state.loadingDataRegistrationState()

        is EntryAddressChange.IdleChange -> state.copy(isIdle = true)

        is EntryAddressChange.SuccessChange -> state.successDataRegistrationState()

        is EntryAddressChange.ErrorChange -> state.errorDataRegistrationState(change.message)

        is EntryAddressChange.LoadingSuggestionsChange -> state.loadingSuggestionsState()

        is EntryAddressChange.SuccessSuggestionsChange -> state.successSuggestionsState(change.model)

    }
}
