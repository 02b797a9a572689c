/*
 * Adapts a flow of untyped values into a flow of BaseStepData by passing every upstream item to a
 * FetchIdSellerFilterCollector that wraps the downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchIdSellerFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<BaseStepData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData>) {
        // Upstream is collected again on each collect call, and each call gets its own wrapper.
        upstream.collect(
            FetchIdSellerFilterCollector<Any>(downstream = collector)
        )
    }
}
