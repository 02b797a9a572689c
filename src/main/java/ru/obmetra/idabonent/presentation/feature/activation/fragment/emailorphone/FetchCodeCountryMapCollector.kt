/*
 * Maps each upstream value, taken as the fetched country code list, into one
 * SuccessGetCodeCountryChange for the downstream collector; FetchCodeCountryMapFlow wraps each
 * collector in one of these.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

/**
 * T is unconstrained; only the cast inside emit ties it to a list.
 */
class FetchCodeCountryMapCollector<T>(private val downstream:
        FlowCollector<EmailOrPhoneChange.SuccessGetCodeCountryChange>) : FlowCollector<T> {
    /**
     * The value must be a List or a ClassCastException is thrown. Element types go unchecked
     * because of erasure.
     */
    override suspend  fun emit(value: T) {
        // The upstream list is passed on as is; its element type is left to the change's constructor
        @Suppress("UNCHECKED_CAST")
        downstream.emit(EmailOrPhoneChange.SuccessGetCodeCountryChange(
                value as List<Nothing>))
    }
}
