/*
 * Wraps an upstream flow so each collection sends its values through
 * PointVerificationDataCollector, leaving only PointVerificationData values downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PointVerificationDataFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PointVerificationDataCollector(collector))
    }
}
