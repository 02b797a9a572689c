/*
 * Each collect call collects the untyped upstream through a new FetchOfferCollector bound to the
 * same viewModel, so the view model decides which ContactChange each offer list becomes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchOfferFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: ContactViewModel
) : Flow<ContactChange> {
    override suspend fun collect(collector: FlowCollector<ContactChange>) {
        upstream.collect(
            FetchOfferCollector(collector, viewModel)
        )
    }
}
