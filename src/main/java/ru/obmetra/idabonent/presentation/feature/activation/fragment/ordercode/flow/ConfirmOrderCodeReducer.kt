/*
 * Turns each change into a new view state by calling the matching method on the current state,
 * with one state method per change kind.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow

class ConfirmOrderCodeReducer :
    (ConfirmOrderCodeViewState, ConfirmOrderCodeChange) -> ConfirmOrderCodeViewState {
    override fun invoke(
        state: ConfirmOrderCodeViewState,
        change: ConfirmOrderCodeChange
    ): ConfirmOrderCodeViewState {
        // This when is an expression over a sealed class, so it must cover every change, and
        // adding a ConfirmOrderCodeChange subtype will not compile until a branch is added here.
        return when (change) {
            is ConfirmOrderCodeChange.LoadingPartnerNameChange -> {
                state.loadingNamePartnerState()
            }
            is ConfirmOrderCodeChange.SuccessPartnerNameChange -> {
                // Only the name and message payloads are forwarded; the object changes carry no
                // data.
                state.successNamePartnerState(change.name)
            }
            is ConfirmOrderCodeChange.ErrorPartnerNameChange -> {
                state.errorNamePartnerState(change.message)
            }
            is ConfirmOrderCodeChange.LoadingConfirmOrderCodeChange -> {
                state.loadingConfirmOrderCodeState()
            }
            is ConfirmOrderCodeChange.EmptyConfirmOrderCodeChange -> {
                state.emptyConfirmOrderCodeState()
            }
            is ConfirmOrderCodeChange.SuccessConfirmOrderChange -> {
                state.successConfirmOrderCodeState()
            }
            is ConfirmOrderCodeChange.ErrorConfirmOrderCodeChange -> {
                state.errorConfirmOrderCodeState(change.message)
            }
        }
    }
}
