/*
 * Turns a flow of SendQueryAddressAction into a flow of SearchAddressParam. The output of
 * SendQueryAddressFilterFlow has the right type to be fed into it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

class SendQueryAddressMapFlow(private val source: Flow<EntryAddressAction.SendQueryAddressAction>): Flow<SearchAddressParam> {

    override suspend fun collect(collector: FlowCollector<SearchAddressParam>) {
        // A fresh SendQueryAddressMapCollector wraps the collector on every collect call.
        source.collect(SendQueryAddressMapCollector(collector))
    }
}
