/*
 * Folds each change into a new view state by calling the matching copy method on the current
 * state.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow

import kotlin.jvm.functions.Function2

class PointAddingReducer : Function2<PointAddingViewState, PointAddingChange, PointAddingViewState> {
    override fun invoke(state: PointAddingViewState, change: PointAddingChange): PointAddingViewState {
        // The when covers the sealed class with no else branch, so a new change case fails to
        // compile until it is mapped here; CompleteStepChange only sets isIdle.
        return when (change) {
            is PointAddingChange.ValidationChange -> state.validateDataState(true)
            is PointAddingChange.NotValidationChange -> state.validateDataState(false)
            is PointAddingChange.LoadingChange -> state.loadingState()
            is PointAddingChange.SuccessChange -> state.successState()
            is PointAddingChange.ErrorChange -> state.errorState(change.message)
            is PointAddingChange.CompleteStepChange -> state.changeScheduleState()
        }
    }
}
