/*
 * Re-emits each upstream value as SuccessRequestCodeChange by casting it, so the upstream must
 * produce only that object and never other changes or nulls.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

class SuccessRequestCodeChangeCollector<T>(
    private val collector: FlowCollector<ConfirmSmsCodeChange>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value as ConfirmSmsCodeChange.SuccessRequestCodeChange)
    }
}
