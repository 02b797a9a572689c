/*
 * Collector wrapper used by RequestCodeConfirmFilterFlow that forwards only
 * GetRequestSmsCodeAction values downstream, unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction

class RequestCodeConfirmFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are dropped, so the downstream collector never sees them.
        if (value is ConfirmSmsCodeAction.GetRequestSmsCodeAction) downstream.emit(value)
    }
}
