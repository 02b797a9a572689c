/*
 * Provides a cold Flow that maps an untyped upstream into SuccessGetCodeCountryChange values by
 * collecting it through FetchCodeCountryMapCollector, so an element that is not a list ends the
 * collection with ClassCastException.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class FetchCodeCountryMapFlow(private val upstream: Flow<Any?>) :
        Flow<EmailOrPhoneChange.SuccessGetCodeCountryChange> {
    override suspend  fun collect(collector: FlowCollector<EmailOrPhoneChange.SuccessGetCodeCountryChange>) {
        // Each collect starts the upstream again and wraps every element before the collector sees
        // it.
        upstream.collect(FetchCodeCountryMapCollector(collector))
    }
}
