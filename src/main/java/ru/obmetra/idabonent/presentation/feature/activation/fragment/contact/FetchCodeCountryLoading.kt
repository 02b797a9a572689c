/*
 * Emits the single loading change for the country code fetch into the given collector, with no
 * other work per call.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchCodeCountryLoading {
    suspend operator fun invoke(collector: FlowCollector<ContactChange>) {
        collector.emit(ContactChange.LoadingCodeCountryChange)
    }
}
