/*
 * Passes SuccessGetCodeCountryChange values on to a collector of the wider EmailOrPhoneChange
 * type, one by one and in order, with each emit suspending until the collector has taken the
 * value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class FetchCodeCountryTransformCollector<T>(private val collector:
        FlowCollector<EmailOrPhoneChange>) : FlowCollector<T> {
    override suspend  fun emit(value: T) {
        // Any value that is not SuccessGetCodeCountryChange throws ClassCastException here.
        collector.emit(value as EmailOrPhoneChange.SuccessGetCodeCountryChange)
    }
}
