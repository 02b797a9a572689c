/*
 * Cold flow that turns each upstream validation action into a valid or non-valid change via
 * ValidateContactMapCollector; its upstream type matches what ValidateContactFilterFlow emits.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class ValidateContactMapFlow(
    private val upstream: Flow<ContactAction.SendValidateDataAction>
) : Flow<ContactChange> {

    override suspend fun collect(collector: FlowCollector<ContactChange>) {
        upstream.collect(ValidateContactMapCollector(collector))
    }
}
