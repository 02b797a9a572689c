/*
 * Downstream-side check that forwards load-contact-data actions and discards all other values.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

class ContactViewModelBuildFlowGetContactDataFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and non-matching values end here silently; a match suspends until the downstream
        // emit returns.
        if (value is ContactAction.LoadContactDataAction) {
            downstream.emit(value)
        }
    }
}
