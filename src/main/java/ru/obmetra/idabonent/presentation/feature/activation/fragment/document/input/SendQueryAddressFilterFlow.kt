/*
 * Narrows a flow of EntryAddressAction to its SendQueryAddressAction items by collecting the
 * source through SendQueryAddressFilterCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

class SendQueryAddressFilterFlow(private val source: Flow<EntryAddressAction>): Flow<EntryAddressAction.SendQueryAddressAction> {

    override suspend fun collect(collector: FlowCollector<EntryAddressAction.SendQueryAddressAction>) {
        // Matching actions keep their order, and the source is collected again on each collect
        // call.
        source.collect(SendQueryAddressFilterCollector(collector))
    }
}
