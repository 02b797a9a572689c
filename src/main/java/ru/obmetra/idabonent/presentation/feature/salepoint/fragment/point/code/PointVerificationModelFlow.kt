/*
 * Wraps an upstream flow so each collection extracts models through
 * PointVerificationModelCollector. Upstream must emit only PointVerificationInData values.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PointVerificationModelFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PointVerificationModelCollector(collector))
    }
}
