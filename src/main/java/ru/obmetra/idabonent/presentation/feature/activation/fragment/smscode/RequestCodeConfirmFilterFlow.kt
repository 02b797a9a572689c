package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the GetRequestSmsCodeAction values of the upstream flow.
class RequestCodeConfirmFilterFlow<T>(private val flow: Flow<T>) : Flow<T> {
    /**
     * Upstream is collected anew on every collect call, so cold upstream work repeats.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(RequestCodeConfirmFilterCollector(collector))
    }
}
