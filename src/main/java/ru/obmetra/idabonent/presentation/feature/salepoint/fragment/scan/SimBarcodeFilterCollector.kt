package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam

class SimBarcodeFilterCollector(
    private val downstream: FlowCollector<Set<SalePointBarcodeModel>>,
    private val param: GetSalePointSimParam
) : FlowCollector<Set<SalePointBarcodeModel>> {
    /**
     * An empty set always passes. Null and whitespace-only ICCIDs compare equal, so a null
     * requested ICCID drops sets holding one.
     */
    override suspend fun emit(value: Set<SalePointBarcodeModel>) {
        // Passes the set on only when no barcode in it already has the requested ICCID
        if (value.firstOrNull { item -> (item.iccId?.trim() ?: "") == (param.iccId?.trim() ?: "") } == null) {
            downstream.emit(value)
        }
    }
}
