/*
 * Wraps an untyped flow so that collecting it yields only load-contact-data actions, in upstream
 * order.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only [ContactAction.LoadContactDataAction] values of the upstream flow.
 */
class ContactViewModelBuildFlowGetContactDataFilter(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    /**
     * Each collect wraps the caller's collector anew, and the output type stays Any?.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ContactViewModelBuildFlowGetContactDataFilterCollector(collector))
    }
}
