/*
 * Turns a flow of step data into a flow of seller ids by collecting upstream through a
 * FetchIdSellerMapCollector; together they work like a map operator that runs anew on each
 * collect.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchIdSellerMapFlow(private val upstream: Flow<BaseStepData>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(
            FetchIdSellerMapCollector(downstream = collector)
        )
    }
}
