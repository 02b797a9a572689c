/*
 * Forwards a flow of country code success changes into a collector of any ContactChange. Invoking
 * it collects the source through FetchCodeCountryTransformCollector and suspends until that
 * collection ends.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

@Suppress("UNCHECKED_CAST")
class FetchCodeCountryTransform(
    private val source: Flow<Any?>
) {
    suspend operator fun invoke(collector: FlowCollector<ContactChange>) {
        val flowCollector = FetchCodeCountryTransformCollector(collector)
        (source as Flow<ContactChange.SuccessCodeCountryChange>).collect(flowCollector)
    }
}
