/*
 * Wraps an upstream flow so each collection maps its values through
 * PointVerificationInDataCollector. Place it after a PointVerificationData filter.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PointVerificationInDataFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PointVerificationInDataCollector(collector))
    }
}
