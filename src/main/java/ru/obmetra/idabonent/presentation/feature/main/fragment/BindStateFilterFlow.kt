/*
 * Wraps a source flow of MainViewState so that collecting it collects the source through
 * Collector, which forwards each non-idle state to the caller's collector in the source's order.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainViewState

/**
 * Passes on only the states that are not idle.
 */
class BindStateFilterFlow(
    private val flow: Flow<MainViewState>,
) : Flow<MainViewState> {

    class Collector(
        private val downstream: FlowCollector<MainViewState>,
    ) : FlowCollector<MainViewState> {

        override suspend fun emit(value: MainViewState) {
            if (!value.isIdle) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<MainViewState>) {
        // Each collect call wraps the caller's collector in a new Collector and collects the
        // source once with it.
        flow.collect(Collector(collector))
    }
}
