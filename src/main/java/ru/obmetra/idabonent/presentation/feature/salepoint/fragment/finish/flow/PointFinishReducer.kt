/*
 * Turns each PointFinishChange into a new PointFinishViewState; the single change copies the
 * received name and count into the state.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow

/**
 * Имплементация редьюсера для функционала завершения точки продажи.
 */
class PointFinishReducer : (PointFinishViewState, PointFinishChange) -> PointFinishViewState {

    override fun invoke(state: PointFinishViewState, change: PointFinishChange): PointFinishViewState {
        // Setting the received values also clears isIdle.
        return when (change) {
            is PointFinishChange.GetCountAndNameChange -> state.successCountAndNameState(change.name, change.count)
        }
    }
}
