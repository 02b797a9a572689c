/*
 * Maps each SendQueryAddressAction to a SearchAddressParam built from the action's query, giving
 * exactly one output for each input.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

class SendQueryAddressMapCollector(private val downstream: FlowCollector<SearchAddressParam>): FlowCollector<EntryAddressAction.SendQueryAddressAction> {

    override suspend fun emit(value: EntryAddressAction.SendQueryAddressAction) {
        // The query is passed on unchanged, so an empty or blank query still produces a param.
        downstream.emit(SearchAddressParam(value.query))
    }
}
