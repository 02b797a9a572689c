/*
 * Narrows a SalePointStepData flow to its PointScanData items, typed as Any?.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentChangeFilterFlow(
    private val flow : Flow<SalePointStepData>,
) : Flow<Any?> {
    /**
     * The upstream flow is collected again for each new collector.
     */
    override suspend fun collect(collector : FlowCollector<Any?>) {
        flow.collect(ShipmentChangeFilterCollector(collector))
    }
}
