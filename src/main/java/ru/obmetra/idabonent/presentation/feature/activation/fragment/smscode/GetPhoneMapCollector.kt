/*
 * Collector wrapper used by GetPhoneMapFlow that wraps each upstream value in a GetPhoneChange
 * before passing it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

class GetPhoneMapCollector<T>(private val downstream: FlowCollector<ConfirmSmsCodeChange.GetPhoneChange>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is cast to String at runtime, so a null or non-String value makes the cast
        // throw.
        downstream.emit(
            ConfirmSmsCodeChange.GetPhoneChange(
                value as String
            )
        )
    }
}
