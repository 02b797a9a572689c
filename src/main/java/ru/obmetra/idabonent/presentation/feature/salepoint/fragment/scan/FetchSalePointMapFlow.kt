/*
 * Adapts a flow of nullable SalePointModel values into a non-null Flow<SalePointModel>, routing
 * every upstream value through FetchSalePointMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

class FetchSalePointMapFlow(
    private val flow : Flow<SalePointModel?>
): Flow<SalePointModel> {

    override suspend fun collect(collector : FlowCollector<SalePointModel>) {
        // Each collect call subscribes to the upstream flow anew.
        flow.collect(FetchSalePointMapCollector(collector))
    }

}
