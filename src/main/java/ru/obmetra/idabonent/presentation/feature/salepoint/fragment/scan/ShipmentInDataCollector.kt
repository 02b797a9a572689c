/*
 * Unwraps each PointScanData into its inData and passes that on to the wrapped collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

class ShipmentInDataCollector<T>(
    private val downstream : FlowCollector<SalePointInData.PointScanInData>,
) : FlowCollector<T> {

    override suspend fun emit(value : T) {
        // Any value that is not PointScanData makes this cast throw ClassCastException, which ends
        // the collection.
        downstream.emit(
            (value as SalePointStepData.PointScanData).inData
        )
    }

}
