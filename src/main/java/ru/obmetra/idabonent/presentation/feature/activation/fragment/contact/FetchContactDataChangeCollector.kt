/*
 * Wraps each untyped upstream value in a LoadContactDataChange and emits it downstream, one output
 * per input.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchContactDataChangeCollector(
    private val downstream: FlowCollector<ContactChange.LoadContactDataChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a ContactDataModel, including null, throws here and ends
        // collection.
        value as ContactDataModel
        ContactChange.LoadContactDataChange(
            value
        ).also {
            downstream.emit(it)
        }
    }
}
