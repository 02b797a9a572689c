/*
 * A function that takes the current OperatorViewState and one OperatorChange and returns the next
 * state; it holds no state and hands each case to a method on the state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow

class OperatorReducer : (OperatorViewState, OperatorChange) -> OperatorViewState {
    override fun invoke(
        state: OperatorViewState,
        change: OperatorChange,
    ): OperatorViewState {
        // The `when` is exhaustive over a sealed type, so a new OperatorChange fails to compile
        // until it is mapped here.
        return when (change) {
            is OperatorChange.LoadingInfoChange -> state.loadingInfoState()
            is OperatorChange.SuccessInfoChange -> state.successInfoState(change.model)
            is OperatorChange.LoadingConfirmChange -> state.loadingConfirmState()
            is OperatorChange.SuccessConfirmChange -> state.successConfirmState()
            is OperatorChange.ErrorChange -> state.errorState(change.message)
        }
    }
}
