/*
 * Narrows an untyped upstream to its ContactData elements by collecting it through
 * FetchContactDataChangeFilterCollector. The element type stays Any? for the downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchContactDataChangeFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val flowCollector = FetchContactDataChangeFilterCollector(collector)
        upstream.collect(flowCollector)
    }
}
