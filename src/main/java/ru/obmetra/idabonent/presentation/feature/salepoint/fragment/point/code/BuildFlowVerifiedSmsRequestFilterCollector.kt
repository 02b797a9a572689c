/*
 * Sits between an upstream flow and a downstream collector and decides, value by value, whether
 * that value reaches the downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction

internal class BuildFlowVerifiedSmsRequestFilterCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only send-request actions are passed on; everything else is dropped
        if (value is PointVerificationAction.SendRequestVerificationAction) {
            // The same action instance is passed on, so later stages can cast it back to
            // SendRequestVerificationAction.
            downstream.emit(value)
        }
    }
}
