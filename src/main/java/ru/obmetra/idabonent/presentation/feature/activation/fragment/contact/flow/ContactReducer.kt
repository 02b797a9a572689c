/*
 * Folds each ContactChange into the current ContactViewState by calling the matching copy method
 * on the state. The reducer holds no state and never changes its input; every result is a new
 * copy.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow

/**
 * Implemented as a function type, so it can be passed wherever a (state, change) -> state function
 * is expected.
 */
class ContactReducer : (ContactViewState, ContactChange) -> ContactViewState {
    /**
     * The when covers every subtype of the sealed class, so adding a ContactChange fails to
     * compile until a branch is added. The validate and non-validate changes share one method,
     * called with true and false.
     */
    override fun invoke(state: ContactViewState, change: ContactChange): ContactViewState = when (change) {
        is ContactChange.LoadContactDataChange -> state.successContactDataState(change.model)
        is ContactChange.LoadOfferChange -> state.loadingOfferState()
        is ContactChange.EmptyOfferChange -> state.emptyOfferState()
        is ContactChange.SuccessOfferChange -> state.successOfferState(change.body)
        is ContactChange.ValidateContactChange -> state.validateOfferState(true)
        is ContactChange.NonValidateContactChange -> state.validateOfferState(false)
        is ContactChange.LoadConfirmChange -> state.loadingConfirmState()
        is ContactChange.SuccessConfirmChange -> state.successConfirmState()
        is ContactChange.LoadingCodeCountryChange -> state.loadingCodeCountryState()
        is ContactChange.SuccessCodeCountryChange -> state.successCodeCountryState(change.model)
        is ContactChange.ErrorChange -> state.errorState(change.message)
    }
}
