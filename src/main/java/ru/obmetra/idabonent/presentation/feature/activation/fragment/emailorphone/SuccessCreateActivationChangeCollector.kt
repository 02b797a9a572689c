/*
 * Turns each value from the upstream into the single SuccessCreateActivationChange object and
 * sends it to the downstream collector, dropping the value itself.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class SuccessCreateActivationChangeCollector<T>(
    private val downstream: FlowCollector<EmailOrPhoneChange.SuccessCreateActivationChange>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not Unit, so only Unit
        // emissions reach downstream.
        value as Unit
        downstream.emit(
            EmailOrPhoneChange.SuccessCreateActivationChange
        )
    }
}
