/*
 * Wraps a SalePointInData flow so each item updates the view model's count, then emits Unit.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class ShipmentCountFlow(
    private val flow : Flow<SalePointInData>,
    private val viewModel: PointScanBarcodeViewModel
) : Flow<Unit> {

    override suspend fun collect(collector : FlowCollector<Unit>) {
        // The view model is written before downstream receives Unit, so the collector sees the
        // updated count.
        flow.collect(ShipmentCountCollector(collector, viewModel))
    }

}
