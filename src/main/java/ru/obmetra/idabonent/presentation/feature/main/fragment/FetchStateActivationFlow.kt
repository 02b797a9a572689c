/*
 * Wraps a source flow so that collecting it yields MainChange values, building a fresh
 * FetchStateActivationCollector over the downstream collector and view model on each collect.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchStateActivationFlow(
    private val source: Flow<Any?>,
    private val viewModel: MainViewModel,
) : Flow<MainChange> {

    override suspend fun collect(collector: FlowCollector<MainChange>) {
        source.collect(
            FetchStateActivationCollector(collector, viewModel),
        )
    }
}
