/*
 * Maps a SalePointStepData flow to PointScanInData through ShipmentInDataCollector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentInDataFlow(
    private val flow : Flow<SalePointStepData>
) : Flow<SalePointInData.PointScanInData> {

    override suspend fun collect(collector : FlowCollector<SalePointInData.PointScanInData>) {
        // Every upstream item must be PointScanData, or the collector's cast throws and collection
        // stops.
        flow.collect(ShipmentInDataCollector(collector))
    }

}
