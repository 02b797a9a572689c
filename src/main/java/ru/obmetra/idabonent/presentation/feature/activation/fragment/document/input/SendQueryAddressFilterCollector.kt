/*
 * Lets only SendQueryAddressAction values through from a stream of EntryAddressAction and drops
 * every other kind of action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

class SendQueryAddressFilterCollector(private val downstream: FlowCollector<EntryAddressAction.SendQueryAddressAction>): FlowCollector<EntryAddressAction> {

    override suspend fun emit(value: EntryAddressAction) {
        // The is-check smart-casts value to the narrower downstream type; any other action returns
        // without emitting.
        if (value is EntryAddressAction.SendQueryAddressAction) {
            downstream.emit(value)
        }
    }
}
