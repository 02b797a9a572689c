/*
 * Folds each change into a new view state by calling the matching copy method on the current
 * state. The when is exhaustive over the sealed class, so any new change subtype must add a branch
 * here.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow

class PointShipmentReducer : (PointShipmentViewState, PointShipmentChange) -> PointShipmentViewState {

    override fun invoke(
        state: PointShipmentViewState,
        change: PointShipmentChange
    ): PointShipmentViewState = when (change) {
        is PointShipmentChange.GetShipmentChange -> state.fetchShipmentState(change.model)
        is PointShipmentChange.GetCountShipmentChange -> state.fetchCountShipmentState(change.value)
        is PointShipmentChange.LoadingChange -> state.loadingShipmentState()
        is PointShipmentChange.ErrorChange -> state.errorShipmentState(change.message)
        is PointShipmentChange.CompletedStepChange -> state.completeStepState()
    }
}
