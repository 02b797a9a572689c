/*
 * Each collect call collects the untyped upstream anew through a fresh
 * FetchContactDataChangeCollector, so every upstream value reaches the given collector as a
 * LoadContactDataChange; cast failures propagate out of collect.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchContactDataChangeFlow(
    private val upstream: Flow<Any?>
) : Flow<ContactChange.LoadContactDataChange> {
    override suspend fun collect(
        collector: FlowCollector<ContactChange.LoadContactDataChange>
    ) {
        upstream.collect(
            FetchContactDataChangeCollector(collector)
        )
    }
}
