/*
 * Adapts a success-change collector to accept values of any type, so SuccessSmsCodeFlow can pass
 * its Unit source through it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

// Maps every upstream value to SuccessSmsCodeChange.
internal class SuccessSmsCodeMapCollector<T>(
    private val downstream: FlowCollector<ConfirmSmsCodeChange.SuccessSmsCodeChange>
) : FlowCollector<T> {
    /**
     * The value is discarded, and emit suspends until the downstream collector returns.
     */
    override suspend fun emit(value: T) = downstream.emit(ConfirmSmsCodeChange.SuccessSmsCodeChange)
}
