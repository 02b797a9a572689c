/*
 * Maps a flow of PointScanInData to a flow of barcode sets, updating the shared view model's count
 * as each set passes through.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

internal class BarcodeSetFlow(
    private val upstream: Flow<SalePointInData.PointScanInData>,
    private val viewModel: PointScanBarcodeViewModel): Flow<Set<SalePointBarcodeModel>>
{
    override suspend fun collect(
        collector: FlowCollector<Set<SalePointBarcodeModel>>)
    {
        // Nothing runs until collected; every collect call starts upstream again with its own
        // BarcodeSetCollector.
        upstream.collect(BarcodeSetCollector(collector, viewModel))
    }
}
