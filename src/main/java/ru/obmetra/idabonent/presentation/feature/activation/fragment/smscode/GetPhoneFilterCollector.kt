/*
 * Collector wrapper used by GetPhoneFilterFlow that forwards only GetPhoneSmsCodeAction values
 * downstream, unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction

class GetPhoneFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, null included, is dropped with no emission.
        if (value is ConfirmSmsCodeAction.GetPhoneSmsCodeAction) downstream.emit(value)
    }
}
