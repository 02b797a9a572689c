/*
 * Pure function from the current state and a change to the next state; since PointListChange is
 * sealed, this exhaustive when must gain a branch for any new change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow

class PointListReducer: (PointListViewState, PointListChange) -> PointListViewState {

    override fun invoke(
        state: PointListViewState,
        change: PointListChange
    ): PointListViewState = when(change) {
        is PointListChange.LoadingChange -> state.loadingState()
        is PointListChange.SuccessChange -> state.successState(change.model)
        is PointListChange.ErrorChange -> state.errorState(change.message)
        is PointListChange.CompleteStepChange -> state.addingPointState()
    }
}
