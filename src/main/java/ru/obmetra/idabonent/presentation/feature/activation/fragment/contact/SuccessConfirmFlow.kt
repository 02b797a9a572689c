/*
 * Each collect call collects the untyped upstream through a new SuccessConfirmCollector, so the
 * given collector receives one SuccessConfirmChange per upstream Unit; exceptions from upstream or
 * the cast propagate from collect.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class SuccessConfirmFlow(
    private val upstream: Flow<Any?>
) : Flow<ContactChange.SuccessConfirmChange> {
    override suspend fun collect(
        collector: FlowCollector<ContactChange.SuccessConfirmChange>
    ) {
        upstream.collect(
            SuccessConfirmCollector(collector)
        )
    }
}
