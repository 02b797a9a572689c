/*
 * Builds each new view state by calling the copy method on PointDetailViewState that matches the
 * change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow

internal class PointDetailReducer : (PointDetailViewState, PointDetailChange) -> PointDetailViewState {

    /**
     * PointDetailChange is sealed, so this when needs no else, and a new subclass will not compile
     * until it gets a branch here.
     */
    override fun invoke(state: PointDetailViewState, change: PointDetailChange): PointDetailViewState = when (change) {
        is PointDetailChange.GetDetailPointChange -> state.fetchDetailPointState(change.model)
        is PointDetailChange.ErrorChange -> state.errorState(change.message)
        is PointDetailChange.CompleteStepChange -> state.completeStepState()
        PointDetailChange.LoadingChange -> state.loadingState()
    }
}
