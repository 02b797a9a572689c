/*
 * Maps a flow of barcode lists into screen changes: each collection routes the source through a
 * SuccessChangeMapCollector, so every list emitted upstream grows the shared set and yields one
 * success change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SuccessChangeMapFlow(
    private val source: Flow<List<SalePointBarcodeModel>>,
    private val list: MutableSet<SalePointBarcodeModel>,
    private val model: PointScanBarcodeViewModel
) : Flow<PointScanBarcodeChange> {
    override suspend fun collect(collector: FlowCollector<PointScanBarcodeChange>) {
        source.collect(SuccessChangeMapCollector(collector, list, model))
    }
}
