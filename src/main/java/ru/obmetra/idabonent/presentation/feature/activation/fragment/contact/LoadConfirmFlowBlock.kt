/*
 * Suspend block that, given a collector, emits the LoadConfirmChange marker exactly once and
 * nothing else.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class LoadConfirmFlowBlock : suspend (FlowCollector<ContactChange>) -> Unit{
    override suspend fun invoke(collector: FlowCollector<ContactChange>) {
        collector.emit(ContactChange.LoadConfirmChange)
    }
}
