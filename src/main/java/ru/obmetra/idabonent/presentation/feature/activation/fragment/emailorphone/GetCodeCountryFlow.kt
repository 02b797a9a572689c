/*
 * Exposes only the GetCodeCountryAction values of an upstream flow, in order, by collecting it
 * through GetCodeCountryFilter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetCodeCountryFlow(val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(GetCodeCountryFilter(collector))
    }
}
