/*
 * A suspending function object that, given a collector of ConfirmSmsCodeChange values, emits
 * exactly one loading change and then returns.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

class ConfirmSmsCodeFlowLambda : (suspend (FlowCollector<ConfirmSmsCodeChange>) -> Unit) {

    override suspend operator fun invoke(collector: FlowCollector<ConfirmSmsCodeChange>) {
        with(collector) {
            // The emit suspends until the collector has taken the value.
            emit(ConfirmSmsCodeChange.LoadingSmsCodeChange)
        }
    }
}
