/*
 * Adapts an untyped upstream into a flow of SuccessCodeCountryChange values. Each collect wraps
 * the caller's collector in FetchCodeCountryMapCollector and collects the upstream through it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchCodeCountryMapFlow(
    private val upstream: Flow<Any>
) : Flow<ContactChange.SuccessCodeCountryChange> {
    override suspend fun collect(collector: FlowCollector<ContactChange.SuccessCodeCountryChange>) {
        // Each collect call builds its own wrapper.
        val flowCollector = FetchCodeCountryMapCollector(collector)
        upstream.collect(flowCollector)
    }
}
