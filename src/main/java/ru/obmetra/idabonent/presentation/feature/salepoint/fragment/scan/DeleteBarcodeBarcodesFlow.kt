/*
 * Maps each upstream value to its barcode set by collecting upstream through
 * DeleteBarcodeBarcodesFlowCollector, and every collect call subscribes to upstream anew with its
 * own wrapper.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

class DeleteBarcodeBarcodesFlow(private val upstream: Flow<Any>) : Flow<Set<SalePointBarcodeModel>> {
    override suspend fun collect(collector: FlowCollector<Set<SalePointBarcodeModel>>) {
        upstream.collect(DeleteBarcodeBarcodesFlowCollector(collector))
    }
}
