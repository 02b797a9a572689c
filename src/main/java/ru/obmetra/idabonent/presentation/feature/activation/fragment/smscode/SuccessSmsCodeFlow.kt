/*
 * Turns a Unit flow into a flow of success changes, one SuccessSmsCodeChange per upstream
 * emission.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

internal class SuccessSmsCodeFlow(
    private val source: Flow<Unit>
) : Flow<ConfirmSmsCodeChange.SuccessSmsCodeChange> {
    /**
     * Each collect re-collects source through a mapping collector, so errors from source reach the
     * caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<ConfirmSmsCodeChange.SuccessSmsCodeChange>) {
        source.collect(SuccessSmsCodeMapCollector(collector))
    }
}
