/*
 * Folds each MnpConfirmPhoneChange into the current view state by calling the matching extension
 * from MnpConfirmPhoneViewStateKt, which returns a copied state.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow

/**
 * Written as a function type, so it fits anywhere a (state, change) -> state reducer is expected.
 */
class MnpConfirmPhoneReducer : (MnpConfirmPhoneViewState, MnpConfirmPhoneChange) -> MnpConfirmPhoneViewState {

    override fun invoke(
        state: MnpConfirmPhoneViewState,
        change: MnpConfirmPhoneChange
    ): MnpConfirmPhoneViewState {
        // The when is used as an expression over a sealed class, so a new change subtype will not
        // compile until a branch is added here.
        return when (change) {

            is MnpConfirmPhoneChange.EmptyPhoneChange ->
                state.emptyPhoneConfirm()

            is MnpConfirmPhoneChange.AwaitConfirmPhoneChange ->
                state.awaitConfirmPhone()

            is MnpConfirmPhoneChange.ConfirmPhoneSuccessChange ->
                state.successConfirmPhone(change.phone)

            is MnpConfirmPhoneChange.ConfirmPhoneErrorChange ->
                state.errorConfirmPhone(change.message)

        }

    }

}
