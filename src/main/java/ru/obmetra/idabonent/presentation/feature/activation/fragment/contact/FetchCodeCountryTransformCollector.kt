/*
 * Lets a collector of any ContactChange receive SuccessCodeCountryChange values. Each value is
 * passed on unchanged and in arrival order.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchCodeCountryTransformCollector(
    private val collector: FlowCollector<ContactChange>
) : FlowCollector<ContactChange.SuccessCodeCountryChange> {
    override suspend fun emit(value: ContactChange.SuccessCodeCountryChange) {
        collector.emit(value)
    }
}
