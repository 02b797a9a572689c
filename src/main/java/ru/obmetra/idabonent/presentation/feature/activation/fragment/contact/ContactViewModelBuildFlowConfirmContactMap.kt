/*
 * Builds a cold flow of confirm-contact parameters: each upstream value goes through a wrapping
 * collector, and no upstream work starts until collect is called.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam

/**
 * Maps the upstream values to [ConfirmContactDataParam] through the map collector.
 */
class ContactViewModelBuildFlowConfirmContactMap(
    private val upstream: Flow<Any?>
) : Flow<ConfirmContactDataParam> {
    override suspend fun collect(collector: FlowCollector<ConfirmContactDataParam>) {
        // Each collection creates a fresh wrapper, so separate collectors share no state.
        upstream.collect(ContactViewModelBuildFlowConfirmContactMapCollector(collector))
    }
}
