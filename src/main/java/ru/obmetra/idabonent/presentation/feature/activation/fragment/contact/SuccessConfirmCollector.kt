/*
 * Maps each Unit emitted upstream to the single SuccessConfirmChange and emits it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class SuccessConfirmCollector(
    private val downstream: FlowCollector<ContactChange.SuccessConfirmChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-Unit value throws here and stops collection.
        value as Unit
        downstream.emit(ContactChange.SuccessConfirmChange)
    }
}
