/*
 * Maps each PhoneChange to the next PhoneViewState through the state's copy helpers. The when
 * covers the sealed class fully, so adding a change type stops compilation until a branch is added
 * here.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow

class PhoneReducer : (PhoneViewState, PhoneChange) -> PhoneViewState {
    override fun invoke(state: PhoneViewState, change: PhoneChange): PhoneViewState =
        when (change) {
            is PhoneChange.LoadingChange -> state.loadingState()
            is PhoneChange.ErrorChange -> state.errorState(change.message)
            is PhoneChange.SuccessChange -> state.successState(change.phone)
            is PhoneChange.SuccessData -> state.successData(change.codes)
        }
}
