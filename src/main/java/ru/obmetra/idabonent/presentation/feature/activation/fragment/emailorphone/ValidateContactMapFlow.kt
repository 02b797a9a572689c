/*
 * Provides a cold Flow that maps an untyped upstream of contact actions to EmailOrPhoneChange
 * values through ValidateContactMapCollector, which consults the given view model for every
 * element; an element of another type ends the collection with ClassCastException.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class ValidateContactMapFlow(private val upstream:
        Flow<Any?>, private val viewModel: EmailOrPhoneViewModel) : Flow<EmailOrPhoneChange> {
    override suspend  fun collect(collector: FlowCollector<EmailOrPhoneChange>) {
        // Each collect starts the upstream again. Every upstream value then becomes exactly one
        // validation change for the given collector.
        upstream.collect(ValidateContactMapCollector(collector,
                viewModel))
    }
}
