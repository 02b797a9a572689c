/*
 * Wraps a source flow so that each collection runs it through the registration filter collector,
 * yielding only address registration step data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchDataAddressRegistrationFilterFlow(
    private val source: Flow<Any?>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // A new filter is built around each collector, so separate collections share no state.
        source.collect(FetchDataAddressRegistrationFilterCollector(collector))
    }
}
