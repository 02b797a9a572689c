/*
 * Maps any untyped flow to a flow that emits SuccessRequestCodeChange once for every upstream
 * item, whatever its value. For example, three upstream items give three identical changes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

class SuccessRequestCodeFlow(
    private val upstream: Flow<Any>,
) : Flow<ConfirmSmsCodeChange.SuccessRequestCodeChange> {

    override suspend fun collect(collector: FlowCollector<ConfirmSmsCodeChange.SuccessRequestCodeChange>) {
        upstream.collect(SuccessRequestCodeCollector(collector))
    }
}
