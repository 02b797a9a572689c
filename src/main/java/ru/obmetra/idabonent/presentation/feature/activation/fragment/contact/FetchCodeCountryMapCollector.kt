/*
 * Adapts an untyped collector: each value is cast to a list of country code models and forwarded
 * wrapped in a SuccessCodeCountryChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class FetchCodeCountryMapCollector(
    private val collector: FlowCollector<ContactChange.SuccessCodeCountryChange>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Only the List type is checked at runtime, so a non-list value throws ClassCastException
        // here.
        @Suppress("UNCHECKED_CAST")
        collector.emit(ContactChange.SuccessCodeCountryChange(value as List<CodeCountryModel>))
    }
}
