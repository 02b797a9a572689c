/*
 * Narrows each value to SalePointModel? before forwarding it, so null passes through unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

internal class SalePointModelCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-null value that is not a SalePointModel throws ClassCastException here.
        collector.emit(value as SalePointModel?)
    }
}
