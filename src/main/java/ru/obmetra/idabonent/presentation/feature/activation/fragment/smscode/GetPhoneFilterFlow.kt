package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the GetPhoneSmsCodeAction values of the upstream flow.
class GetPhoneFilterFlow<T>(private val flow: Flow<T>) : Flow<T> {
    /**
     * Each collect re-collects the upstream flow through a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(GetPhoneFilterCollector(collector))
    }
}
