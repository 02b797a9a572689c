/*
 * Turns each change into a new view state by delegating to the copy helpers defined next to the
 * view state.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow

class MnpTransferDateReducer : (MnpTransferDateViewState, MnpTransferDateChange) -> MnpTransferDateViewState {

    /**
     * Because this when is an expression over a sealed class, it needs a branch for every change
     * subtype to compile.
     */
    override fun invoke(state: MnpTransferDateViewState, change: MnpTransferDateChange) =
        when (change) {
            is MnpTransferDateChange.AwaitDateChange -> state.awaitTransferDate()
            is MnpTransferDateChange.SuccessDateChange -> state.successTransferDate()
            is MnpTransferDateChange.ErrorDateChange -> state.errorTransferDate(change.message)
            is MnpTransferDateChange.EmptyDateChange -> state.emptyTransferDate()
        }

}
