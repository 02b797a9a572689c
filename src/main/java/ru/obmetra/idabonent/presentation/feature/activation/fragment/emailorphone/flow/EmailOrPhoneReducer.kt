/*
 * Works out the next screen state from the current view state and a change by calling the matching
 * method on EmailOrPhoneViewState. As a plain function object, it fits anywhere a (state, change)
 * -> state function is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow

class EmailOrPhoneReducer : (EmailOrPhoneViewState, EmailOrPhoneChange) -> EmailOrPhoneViewState {
    /**
     * The when must cover every subclass of the sealed EmailOrPhoneChange, so a new subclass will
     * not compile until it gets a branch here; ValidateContactChange and NonValidateContactChange
     * both go to validateOfferState, with true and false.
     */
    override fun invoke(state: EmailOrPhoneViewState, change: EmailOrPhoneChange) =
        when (change) {
            is EmailOrPhoneChange.LoadingCreateActivationChange -> state.loadingCreateActivationState()
            is EmailOrPhoneChange.LoadContactDataChange -> state.successContactDataState(change.model)
            is EmailOrPhoneChange.SuccessCreateActivationChange -> state.successCreateActivationState()
            is EmailOrPhoneChange.LoadingGetCodeCountryChange -> state.loadingGetCodeCountryState()
            is EmailOrPhoneChange.ValidateContactChange -> state.validateOfferState(true)
            is EmailOrPhoneChange.NonValidateContactChange -> state.validateOfferState(false)
            is EmailOrPhoneChange.SuccessGetCodeCountryChange -> state.successGetCodeCountryState(change.model)
            is EmailOrPhoneChange.ErrorChange ->  state.errorState(change.message)
        }
}
