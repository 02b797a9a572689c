/*
 * Narrows a flow of nullable sale points to non-null ones for the wrapped collector, keeping their
 * order.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

/**
 * Passes every sale point on and drops null, so a missing point emits nothing.
 */
class FetchSalePointMapCollector(
    private val collector : FlowCollector<SalePointModel>
) : FlowCollector<SalePointModel?> {
    override suspend fun emit(value : SalePointModel?) {
        if (value != null) collector.emit(value)
    }
}
