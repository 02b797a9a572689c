/*
 * Passes on each barcode set from the wrapped flow only when no barcode in it has a trimmed ICCID
 * equal to the parameter's trimmed ICCID; matching sets are dropped, never emitted.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam

// Lets a barcode set through only if it doesn't already hold the ICCID being checked.
internal class IccIdFilterFlow(
    private val flow: Flow<Set<@JvmSuppressWildcards SalePointBarcodeModel>>,
    private val param: GetSalePointSimParam
) : Flow<Set<SalePointBarcodeModel>> {

    override suspend fun collect(
        collector: FlowCollector<Set<SalePointBarcodeModel>>
    ) {
        flow.collect { data ->
            val compareBarcode = param.iccId?.trim() ?: ""
            // Null ICCIDs count as empty on both sides, so a null parameter blocks sets with
            // blank-ICCID barcodes; an empty set always passes.
            if (data.none { it.iccId?.trim() ?: "" == compareBarcode }) {
                collector.emit(data)
            }
        }
    }
}
