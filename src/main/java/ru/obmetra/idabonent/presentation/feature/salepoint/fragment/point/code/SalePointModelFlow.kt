/*
 * Wraps an upstream flow so each collection checks values through SalePointModelCollector. It
 * passes SalePointModel or null and fails on other types.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SalePointModelFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SalePointModelCollector(collector))
    }
}
