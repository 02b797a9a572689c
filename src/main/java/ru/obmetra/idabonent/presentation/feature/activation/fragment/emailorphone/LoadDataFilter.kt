/*
 * Passes on to the wrapped collector only LoadEmailOrPhoneAction values, so LoadDataFlow can pick
 * load requests out of the mixed action stream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction

class LoadDataFilter(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Everything else, null included, is discarded without error.
        if (value is EmailOrPhoneAction.LoadEmailOrPhoneAction) {
            downstream.emit(value)
        }
    }
}
