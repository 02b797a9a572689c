package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

// Maps each phone string of the upstream flow to a GetPhoneChange.
class GetPhoneMapFlow<T>(private val flow: Flow<T>) : Flow<ConfirmSmsCodeChange.GetPhoneChange> {
    /**
     * Emits exactly one GetPhoneChange per upstream value, in order; an empty upstream emits
     * nothing.
     */
    override suspend fun collect(collector: FlowCollector<ConfirmSmsCodeChange.GetPhoneChange>) {
        flow.collect(GetPhoneMapCollector(collector))
    }
}
