/*
 * Filters a flow of barcode sets: a set is passed on only when none of its barcodes has the
 * parameter's ICCID, compared trimmed, with null treated as blank.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam

class SimBarcodeFilterFlow(
    private val source: Flow<Set<SalePointBarcodeModel>>,
    private val param: GetSalePointSimParam
) : Flow<Set<SalePointBarcodeModel>> {
    override suspend fun collect(collector: FlowCollector<Set<SalePointBarcodeModel>>) {
        source.collect(SimBarcodeFilterCollector(collector, param))
    }
}
