/*
 * Ignores what each upstream value holds and emits the single SuccessRequestCodeChange object once
 * per value, so any item signals a successful code request.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

class SuccessRequestCodeCollector<T>(
    private val collector: FlowCollector<ConfirmSmsCodeChange.SuccessRequestCodeChange>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(ConfirmSmsCodeChange.SuccessRequestCodeChange)
    }
}
