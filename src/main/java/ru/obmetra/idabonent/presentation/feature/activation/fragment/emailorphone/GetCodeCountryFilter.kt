/*
 * Forwards to the wrapped collector only GetCodeCountryAction values, which GetCodeCountryFlow
 * uses to narrow a mixed action stream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction

class GetCodeCountryFilter(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every other value, null included, is dropped without error.
        if (value is EmailOrPhoneAction.GetCodeCountryAction) {
            downstream.emit(value)
        }
    }
}
